#!/usr/bin/env python3
"""Replacement for the poems server and the others the app names, which can't be had here.

Serves every endpoint the app calls from stubs/data.json, computing each answer from that data and
the request, and a placeholder PNG for each image the data names. Listens on 127.0.0.1 only.

    python3 stubs/server.py [PORT]     (8080 unless given)
"""
import datetime
import json
import os
import struct
import sys
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)
LEVEL_SIZE = 20  # poems a level, as LevelKavithaiFullViewActivity counts
PAGE_SIZE = 10  # posts a page of a sub-category
POSTED = []  # what the app posted, kept while the server runs


def placeholder_png(name):
    """A 96x96 PNG of one solid colour, picked from the image's name."""
    colour = bytes(96 + (zlib.crc32(name.encode()) >> shift & 0x7F) for shift in (0, 8, 16))
    rows = b"".join(b"\x00" + colour * 96 for _ in range(96))

    def chunk(kind, body):
        return struct.pack(">I", len(body)) + kind + body + struct.pack(">I", zlib.crc32(kind + body))

    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 96, 96, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))


def category(query):
    return DATA["categories"].get(query.get("category_id", ""), {"poems": [], "subcategories": []})


def by_field(items, key, value):
    return [item for item in items if item[key] == value]


def require(query, *names):
    missing = [name for name in names if not query.get(name)]
    if missing:
        raise Refused(400, "missing " + ", ".join(missing))


class Refused(Exception):
    def __init__(self, status, message):
        super().__init__(message)
        self.status = status


def get_news(query, base):
    news = DATA["news"]
    return {"status": True, "news": [news[datetime.date.today().toordinal() % len(news)]]}


def get_level_count(query, base):
    levels = -(-len(category(query)["poems"]) // LEVEL_SIZE)
    return {"status": True, "data": [{"level": level} for level in range(1, levels + 1)]}


def get_level_posts(query, base):
    level = int(query.get("level", "0"))
    poems = category(query)["poems"]
    first = (level - 1) * LEVEL_SIZE if level > 0 else len(poems)
    return {"status": True, "data": [{"post_id": str(first + i + 1), "post_content": poem}
                                     for i, poem in enumerate(poems[first:first + LEVEL_SIZE])]}


def get_subcategories(query, base):
    return {"status": True, "data": [{"id": sub["id"], "name": sub["name"]}
                                     for sub in category(query)["subcategories"]]}


def get_subcategory_posts(query, base):
    # The app sends the sub-category's id as category_id.
    sub_id = int(query.get("category_id", "0"))
    subs = [sub for cat in DATA["categories"].values() for sub in cat["subcategories"] if sub["id"] == sub_id]
    posts = subs[0]["posts"] if subs else []
    last = max(1, -(-len(posts) // PAGE_SIZE))
    page = int(query.get("page", "1"))
    url = base + "/kaathalkavithaigal/get_post_by_subcategory.php?category_id=%d&page=%%d" % sub_id
    prev_page = page - 1 if page > 1 else None
    next_page = page + 1 if page < last else None
    return {"status": bool(subs), "meta_total_results": str(len(posts)), "meta_total_page": last,
            "current_page_number": page, "prev_page_number": prev_page, "next_page_number": next_page,
            "last_page_number": last, "current_page_url": url % page,
            "prev_page_url": url % prev_page if prev_page else None,
            "next_page_url": url % next_page if next_page else None, "last_page_url": url % last,
            "data": [{"post_id": str(sub_id * 1000 + i + 1), "post_content": post}
                     for i, post in enumerate(posts) if (i // PAGE_SIZE) + 1 == page]}


def get_images(query, base):
    return {"status": True, "images": [base + "/images/" + name for name in DATA["love_images"]]}


def get_promotions(query, base):
    return {"status": True, "data": by_field(DATA["promotions"], "app_category", query.get("app_category"))}


def get_surveys(query, base):
    surveys = by_field(DATA["surveys"], "app_category", query.get("app_category"))
    return {"status": True, "data": [{k: v for k, v in s.items() if k != "app_category"} for s in surveys]}


def post_survey_answer(query, base):
    require(query, "survey_id", "app_category", "answer")
    surveys = by_field(by_field(DATA["surveys"], "app_category", query["app_category"]), "id", query["survey_id"])
    if not surveys:
        raise Refused(404, "unknown survey " + query["survey_id"])
    if not query["answer"].isdigit() or not 1 <= int(query["answer"]) <= 4:
        raise Refused(400, "answer must be an option from 1 to 4")
    record("survey answer", query)
    return {"status": True, "message": "Answer recorded: " + surveys[0]["option" + query["answer"]]}


def post_inquiry(query, base):
    require(query, "promotion_id", "comment", "app_category", "name", "email", "mobile")
    record("inquiry", query)
    return {"status": True, "message": "Thanks " + query["name"] + ", we will get back to you soon"}


def get_in_app_survey(query, base):
    surveys = by_field(DATA["in_app_surveys"], "app_code", query.get("app_code"))
    if not surveys:
        return {"statusCode": 404, "message": "No survey for this app", "results": None}
    return {"statusCode": 200, "message": "Survey found", "results": surveys[0]}


def set_in_app_survey_answer(query, base):
    require(query, "company_id", "question_id", "answer", "app_code")
    surveys = by_field(by_field(DATA["in_app_surveys"], "app_code", query["app_code"]), "id", query["question_id"])
    if not surveys:
        return {"statusCode": 404, "message": "Unknown question " + query["question_id"]}
    if query["answer"] not in surveys[0]["answer"].split(","):
        return {"statusCode": 400, "message": "Not a choice of this question: " + query["answer"]}
    record("in-app survey answer", query)
    return {"statusCode": 200, "message": "Thank you for your answer"}


def get_admin_notification(query, base):
    notes = by_field(DATA["admin_notifications"], "app_code", query.get("app_code"))
    if not notes:
        return {"statusCode": 404, "message": "No notification", "results": None}
    note = dict(notes[0])
    for key in ("image", "video"):
        if note[key]:
            note[key] = base + "/images/" + note[key]
    return {"statusCode": 200, "message": "Notification found", "results": note}


def record(kind, query):
    POSTED.append((kind, query))
    print("posted %s: %s" % (kind, json.dumps(query, ensure_ascii=False)), flush=True)


ROUTES = {
    "get_news.php": get_news,
    "get_kavithai_count_by_level.php": get_level_count,
    "get_kavithai_by_level.php": get_level_posts,
    "get_subcategory_by_id.php": get_subcategories,
    "get_post_by_subcategory.php": get_subcategory_posts,
    "get_images.php": get_images,
    "get_promotion_list.php": get_promotions,
    "get_survey_list.php": get_surveys,
    "post_survey_answers.php": post_survey_answer,
    "post_promotion_inquiry.php": post_inquiry,
    "get_in_app_survey_details.php": get_in_app_survey,
    "set_in_app_survey_answer.php": set_in_app_survey_answer,
    "get_admin_notification.php": get_admin_notification,
}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        name = url.path.rsplit("/", 1)[-1]
        if url.path.startswith(("/images/", "/promo_images/")):
            return self.answer(200, "image/png", placeholder_png(name))
        route = ROUTES.get(name)
        if route is None:
            return self.answer_json(404, {"status": False, "message": "no such endpoint " + url.path})
        query = {key: values[0] for key, values in parse_qs(url.query).items()}
        try:
            self.answer_json(200, route(query, "http://" + self.headers.get("Host", "127.0.0.1")))
        except (Refused, ValueError) as refused:
            self.answer_json(getattr(refused, "status", 400), {"status": False, "message": str(refused)})

    def answer_json(self, status, body):
        self.answer(status, "application/json; charset=utf-8", json.dumps(body, ensure_ascii=False).encode())

    def answer(self, status, kind, body):
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, format, *args):
        pass


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("stub server on http://127.0.0.1:%d" % port, flush=True)
    server.serve_forever()
