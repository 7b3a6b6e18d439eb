/*
 * Helpers that read the state of rendered screens for the mine tests: list rows after a forced
 * layout, the model behind a Glide request, fragment pages, and picker dialogs. Nothing here keeps
 * state; each call works on the views it is handed or on the latest dialog Robolectric has
 * recorded.
 */
package com.ixvirel.yundian.mine;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixvirel.yundian.TestEnv;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Small screen readers shared by the mine tests. */
final class Ui {

    private Ui() {
    }

    /** The laid-out rows of a list that hold the given view id (so empty and load-more views are left out). */
    static List<View> rows(RecyclerView list, int id) {
        // The list is measured and laid out at a fixed 1080 by 8000 size so its children exist;
        // only items that fit in that height come back as rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** What Glide was last asked to show in the view. */
    static Object glideModel(View view) throws Exception {
        // The view's tag must be a Glide request that has a private field named model, which is
        // read by reflection.
        Object request = view.getTag();
        java.lang.reflect.Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    static View page(Activity a, int index) {
        // Indices follow the order getFragments() returns; a page whose view has not been created
        // yet comes back null.
        List<Fragment> fragments = ((FragmentActivity) a).getSupportFragmentManager().getFragments();
        return fragments.get(index).getView();
    }

    /** In the latest picker (waiting for one loaded in the background), clicks the given row of each column (-1 leaves a column), then 确定. */
    static void pick(int... rowOfColumn) {
        List<ListView> columns = new ArrayList<>();
        // Polls for up to five seconds of wall time, idling the main looper each round, until the
        // latest dialog has a 确定 button; after the deadline it goes on with whichever dialog is
        // latest.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            TestEnv.idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && TestEnv.find(dialog.getWindow().getDecorView(), android.widget.Button.class, "确定") != null) break;
        }
        lists(ShadowDialog.getLatestDialog().getWindow().getDecorView(), columns);
        // Columns are numbered in the order lists() finds the ListViews, depth first through the
        // dialog's views.
        for (int c = 0; c < rowOfColumn.length; c++) {
            if (rowOfColumn[c] < 0) continue;
            ListView column = columns.get(c);
            // The row's view is built from the adapter and clicked with the row number as both
            // position and id.
            column.performItemClick(column.getAdapter().getView(rowOfColumn[c], null, column), rowOfColumn[c], rowOfColumn[c]);
        }
        TestEnv.dialogButton("确定");
    }

    /**
     * Collects ListViews depth first and does not look inside a ListView it has found.
     */
    private static void lists(View v, List<ListView> out) {
        if (v instanceof ListView) out.add((ListView) v);
        else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
