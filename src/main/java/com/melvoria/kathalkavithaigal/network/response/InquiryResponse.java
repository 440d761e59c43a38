/*
 * Declares a response type with no fields, so it carries no data.
 */
package com.melvoria.kathalkavithaigal.network.response;

public class InquiryResponse {
}
