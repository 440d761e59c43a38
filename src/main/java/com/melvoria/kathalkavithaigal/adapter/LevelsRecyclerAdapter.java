/*
 * Lists the levels in a grid. onCreateViewHolder builds a fixed-height TextView cell with a
 * background. onBindViewHolder labels the cell with its level number and sets a click that opens
 * LevelKavithaiFullViewActivity with that level and the size of the list. The context starts the
 * activity, so it should be an activity context.
 */
package com.melvoria.kathalkavithaigal.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melvoria.kathalkavithaigal.R;
import com.melvoria.kathalkavithaigal.activity.LevelKavithaiFullViewActivity;
import com.melvoria.kathalkavithaigal.network.response.LevelDatum;

import java.util.List;

/**
 * A grid cell per level showing its number; a tap opens that level.
 */
public class LevelsRecyclerAdapter extends RecyclerView.Adapter<LevelsRecyclerAdapter.LevelViewHolder> {

    private final Context context;
    private final List<LevelDatum> levels;

    public LevelsRecyclerAdapter(Context context, List<LevelDatum> levels) {
        this.context = context;
        this.levels = levels;
    }

    @NonNull
    @Override
    public LevelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView cell = new TextView(context);
        // Height is 240 pixels, not dp, so the cell's size on screen changes with screen density.
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240));
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        cell.setTextColor(ContextCompat.getColor(context, R.color.black));
        cell.setBackgroundResource(R.drawable.kk34);
        return new LevelViewHolder(cell);
    }

    @Override
    public void onBindViewHolder(@NonNull LevelViewHolder holder, int position) {
        // The label uses the level stored in the item, not the position; for example, with levels
        // [3, 5], position 1 shows 5. getLevel is a boxed Integer, so every item needs a level to
        // avoid a NullPointerException on unboxing.
        final int level = levels.get(position).getLevel();
        holder.levelText.setText("தொகுதி " + level);
        // Set on every bind because holders are reused, so a recycled cell does not keep an older
        // level.
        holder.levelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, LevelKavithaiFullViewActivity.class);
                intent.putExtra("level_id", level);
                // This is the number of levels in the list, not the highest level number.
                intent.putExtra("total_level", levels.size());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return levels.size();
    }

    static class LevelViewHolder extends RecyclerView.ViewHolder {
        final TextView levelText;

        LevelViewHolder(TextView levelText) {
            super(levelText);
            this.levelText = levelText;
        }
    }
}
