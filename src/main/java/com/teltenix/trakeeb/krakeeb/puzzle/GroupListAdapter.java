/*
 * Turns the list of groups into rows showing a fixed Arabic label with the group number, the
 * number itself, finished categories over total, a progress bar and a lock icon. To get the total,
 * each bind opens a WSDatabase and counts the group's categories. Every getView call, recycled
 * rows included, therefore runs a query on the thread that draws the list.
 */
package com.teltenix.trakeeb.krakeeb.puzzle;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.teltenix.trakeeb.krakeeb.R;
import com.teltenix.trakeeb.krakeeb.Widgets.CustomTextViewFontMedium;
import com.teltenix.trakeeb.krakeeb.classes.Model.Group;
import com.teltenix.trakeeb.krakeeb.util.WSDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GroupListAdapter extends BaseAdapter {

    List<Group> groups = new ArrayList<>();
    Typeface tf;
    Context ctx;
    Random random;
    String[] group_items_array;
    public GroupListAdapter(Context ctx,List<Group> groups){

        this.groups = groups;
        this.ctx=ctx;
        tf=Typeface.createFromAsset(ctx.getAssets(), "fonts/FrutigerLTArabic-55Roman_2.ttf");
        random = new Random();
    }
    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int i) {
        return groups.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        final Group group = groups.get(i);
        ProgressBar progressBar = null;

        //get total categories in group
        WSDatabase wsDatabase = new WSDatabase(ctx);
        wsDatabase.open();
        int catSize = wsDatabase.getCategorySize(group.getId());
        wsDatabase.close();

        if (view == null) {
            // The view is inflated without a parent, so the row's layout parameters from XML are
            // not applied.
            view = LayoutInflater.from(ctx).inflate(R.layout.group_item, null);
        }
        // The displayed number comes from the position plus one, not from group.getId().
        int group_id = i + 1;

        final String g_item_txt = "المجموعه " +String.valueOf(group_id);
        if(g_item_txt != null){

            CustomTextViewFontMedium group_num = view.findViewById(R.id.group_num);
            CustomTextViewFontMedium group_text = view.findViewById(R.id.group_text);
            CustomTextViewFontMedium cat_finished = view.findViewById(R.id.cat_finished);
            ImageView image_lock = view.findViewById(R.id.image_lock);
            progressBar = view.findViewById(R.id.group_progress);


            // Rows are bound only when the layout contains group_num. The other views are assumed
            // to be present alongside it.
            if (group_num!=null ) {
                group_text.setText(g_item_txt);
                group_num.setText(String.valueOf(group_id));
                cat_finished.setText(group.getFinished_cat()+"/"+catSize);
                // Integer percentage: 3 finished out of 8 gives 300/8 = 37. catSize must be above
                // zero, because integer division by zero throws ArithmeticException.
                progressBar.setProgress((group.getFinished_cat()*100)/catSize);

                // An opened group shows its count and hides the lock. A locked group does the
                // reverse.
                if(group.getIs_opened() == 1){
                    image_lock.setVisibility(View.INVISIBLE);
                    cat_finished.setVisibility(View.VISIBLE);
                }else {
                    image_lock.setVisibility(View.VISIBLE);
                    cat_finished.setVisibility(View.INVISIBLE);
                }
            }
        }

        return view;
    }


    /**
     * Maps i onto the cycle 1, 2, 3, so 4 gives 1, 5 gives 2 and 7 gives 1. Only defined for i of
     * 1 or more, because smaller values keep recursing downward.
     */
    int grouppos(int i){

        if(i== 1 || i==2 || i==3){
            return i;
        }else {
            return grouppos(i-3);
        }
    }
}
