/*
 * Inflates the heart-beat intro dialog layout and gathers its title, intro, tip, task picture and
 * three lists into one immutable holder. inflate is the way in shown here: it inflates the layout,
 * looks up every view by id under the returned root, and passes the views to the constructor in
 * parameter order.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resource2.LayoutIds;
import app.resource2.ViewIds;

/**
 * Holds the views of the heart-beat intro dialog layout (dialog_heart_beat_intro); every field is
 * final and assigned once in the constructor.
 */
public final class DialogHeartBeatIntroBinding {

    public final View root;

    public final ImageView ivTask;

    public final RecyclerView recyclerIntro;

    public final RecyclerView recyclerJourney;

    public final RecyclerView recyclerTask;

    public final TextView tvCardiacValueRule;

    public final TextView tvIntro;

    public final TextView tvSecondBack;

    public final TextView tvSecondTitle;

    public final TextView tvTip;

    public final TextView tvTitle;

    /**
     * Only assigns fields; inflate supplies the views.
     */
    public DialogHeartBeatIntroBinding(View root, ImageView ivTask, RecyclerView recyclerIntro,
            RecyclerView recyclerJourney, RecyclerView recyclerTask, TextView tvCardiacValueRule, TextView tvIntro,
            TextView tvSecondBack, TextView tvSecondTitle, TextView tvTip, TextView tvTitle) {
        this.root = root;
        this.ivTask = ivTask;
        this.recyclerIntro = recyclerIntro;
        this.recyclerJourney = recyclerJourney;
        this.recyclerTask = recyclerTask;
        this.tvCardiacValueRule = tvCardiacValueRule;
        this.tvIntro = tvIntro;
        this.tvSecondBack = tvSecondBack;
        this.tvSecondTitle = tvSecondTitle;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
    }

    /**
     * With attachToParent true and parent non-null, LayoutInflater returns parent itself, so root
     * then points at parent and every lookup below starts from it rather than from the layout's
     * top view.
     */
    public static DialogHeartBeatIntroBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.dialog_heart_beat_intro, parent, attachToParent);
        // Views.require is generic in its return type, so each id is tied to a parameter only by
        // position; swapping two ids whose views share a type, such as the three RecyclerViews,
        // still compiles but binds the wrong lists.
        return new DialogHeartBeatIntroBinding(root,
                Views.require(root, ViewIds.iv_task),
                Views.require(root, ViewIds.recycler_intro),
                Views.require(root, ViewIds.recycler_journey),
                Views.require(root, ViewIds.recycler_task),
                Views.require(root, ViewIds.tv_cardiac_value_rule),
                Views.require(root, ViewIds.tv_intro),
                Views.require(root, ViewIds.tv_second_back),
                Views.require(root, ViewIds.tv_second_title),
                Views.require(root, ViewIds.tv_tip),
                Views.require(root, ViewIds.tv_title));
    }
}
