/*
 * Turns a list of categories into grid cells, each labelled with its position counted from 1.
 * Opened categories get a dark box and the mark image, which is shown only when the category is
 * finished. Locked categories get a white box and the lock image. The child views are stored as
 * tags on the cell, keyed by their own ids, so findViewById runs only when a cell is first
 * inflated.
 */
package com.teltenix.trakeeb.krakeeb.puzzle;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltenix.trakeeb.krakeeb.R;
import com.teltenix.trakeeb.krakeeb.classes.Model.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryListAdapter extends BaseAdapter {

    List<Category> categorys = new ArrayList<>();
    Typeface tf;
    Context ctx;
    private final LayoutInflater mInflater;

    public CategoryListAdapter(Context ctx,List<Category> cats){

        mInflater = LayoutInflater.from(ctx);
        this.categorys = cats;
        this.ctx=ctx;
        tf=Typeface.createFromAsset(ctx.getAssets(), "fonts/FrutigerLTArabic-55Roman_2.ttf");
    }
    @Override
    public int getCount() {
        return categorys.size();
    }

    @Override
    public Category getItem(int i) {
        return categorys.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // New cells cache their children as tags. Recycled cells reuse those tags and skip the
        // lookups.
        if (view == null) {
            view = mInflater.inflate(R.layout.grid_item, viewGroup, false);
            view.setTag(R.id.grid_item_picture,view.findViewById(R.id.grid_item_picture));
            view.setTag(R.id.grid_item_txt,view.findViewById(R.id.grid_item_txt));
            view.setTag(R.id.relative,view.findViewById(R.id.relative));
        }

        ImageView ImageLogo = (ImageView)view.getTag(R.id.grid_item_picture);
        TextView Text = (TextView)view.getTag(R.id.grid_item_txt);
        RelativeLayout relative = (RelativeLayout)view.getTag(R.id.relative);

        // Both branches set the background, text colour, image and visibility, so a recycled cell
        // from the other state is fully overwritten.
        if(categorys.get(i).getIs_opened() == 1){
            ImageLogo.setImageResource(R.drawable.mark);
            relative.setBackgroundResource(R.drawable.dark_box);
            Text.setTextColor(ctx.getResources().getColor(R.color.white_cat));
            if(categorys.get(i).getIs_finished() ==1){
                ImageLogo.setVisibility(View.VISIBLE);
            }else {
                ImageLogo.setVisibility(View.INVISIBLE);
            }
        }else {
            relative.setBackgroundResource(R.drawable.white_box);
            Text.setTextColor(ctx.getResources().getColor(R.color.dark_cat));
            ImageLogo.setImageResource(R.drawable.lock);
            // a recycled view may have hidden the image
            ImageLogo.setVisibility(View.VISIBLE);
        }

        // The label comes from the position, not from stored data. Index 0 shows "1".
        Text.setText(String.valueOf(i+1));

        return view;
    }
}
