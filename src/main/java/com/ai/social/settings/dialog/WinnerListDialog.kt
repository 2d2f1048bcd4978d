/*
 * Full-screen dialog that lists rank winners through RankBannerAdapter, under a subtitle naming
 * the period as Month or Week. onCreateView builds DialogWinnerListBinding, fills the list and
 * wires two buttons: close dismisses, and see-more opens the configured rank link, logs
 * MateRank2DC with the source, then dismisses. onSaveInstanceState and onCreate carry the list,
 * period and source across re-creation. onStart makes the window fill the screen and turns off
 * cancelling, so the buttons are the only way out.
 */
package com.ai.social.settings.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.EventTracker
import app.databinding.DialogWinnerListBinding
import app.resource2.LayoutIds
import app.resource2.StringResources
import app.resource2.ViewIds
import app.resources.StyleResources
import com.ai.lib.network.server.social_model.RankBannerInfo
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.lib.view.GradientTextView
import androidx.viewbinding.ViewBindings

/**
 * The caller must set rankBannerInfoList, and also period and source, before the view is created.
 * An unset list throws UninitializedPropertyAccessException. The dialog saves all three, so one the
 * system re-creates gets them back.
 */
class WinnerListDialog : DialogFragment() {

    lateinit var rankBannerInfoList: List<RankBannerInfo>
    lateinit var binding: DialogWinnerListBinding
    var period: String = ""
    /**
     * Sent as the "from" value of the see-more event.
     */
    var source: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleResources.MatchWidthDialog)
        // savedInstanceState is null on a first creation, so the values the caller set are kept;
        // only a re-created dialog overwrites them here.
        savedInstanceState?.let {
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            rankBannerInfoList = it.getSerializable("rankBannerInfoList") as List<RankBannerInfo>
            period = it.getString("period", "")
            source = it.getString("source", "")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The list is copied into an ArrayList because a Kotlin List type is not Serializable.
        // Each RankBannerInfo must also be serializable for the bundle to be written.
        outState.putSerializable("rankBannerInfoList", ArrayList(rankBannerInfoList))
        outState.putString("period", period)
        outState.putString("source", source)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutIds.dialog_winner_list, container, false)
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Each lookup throws with the resource name if the layout lacks that view.
        val btnCloseDlg = ViewBindings.findChildViewById(view, ViewIds.btn_close_dlg) as ImageView? ?: missingView(ViewIds.btn_close_dlg)
        val btnSeeMore = ViewBindings.findChildViewById(view, ViewIds.btn_see_more) as TextView? ?: missingView(ViewIds.btn_see_more)
        val rvWinners = ViewBindings.findChildViewById(view, ViewIds.rv_winners) as RecyclerView? ?: missingView(ViewIds.rv_winners)
        val tvWinnerDlgSubtitle = ViewBindings.findChildViewById(view, ViewIds.tv_winner_dlg_subtitle) as GradientTextView?
            ?: missingView(ViewIds.tv_winner_dlg_subtitle)
        val winnerDlgContainer = ViewBindings.findChildViewById(view, ViewIds.winner_dlg_container) as LinearLayoutCompat?
            ?: missingView(ViewIds.winner_dlg_container)
        binding = DialogWinnerListBinding(
            view as ConstraintLayout, btnCloseDlg, btnSeeMore, rvWinners, tvWinnerDlgSubtitle, winnerDlgContainer
        )

        // Only the exact value "month" picks Month; any other value, including the empty default,
        // gives Week.
        val languageType = if (period == "month") {
            "Month"
        } else {
            "Week"
        }
        binding.tvWinnerDlgSubtitle.text =
            requireActivity().getString(StringResources.rank_winners_dlg_subtitle, languageType)
        binding.rvWinners.layoutManager = LinearLayoutManager(context)
        binding.rvWinners.adapter = RankBannerAdapter(rankBannerInfoList)

        binding.btnCloseDlg.setOnSingleClickListener {
            dismiss()
        }

        binding.btnSeeMore.setOnSingleClickListener {
            var rankUrl = AppSession.getConfigInfo().getRankLinkUrl()
            // Fall back to the default rank page when the config has no link
            if (rankUrl.isNullOrEmpty()) {
                rankUrl = "https://social.example/app"
            }
            // ACTION_VIEW with the parsed URL lets the system pick a handler; startActivity throws
            // ActivityNotFoundException when no handler exists.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(rankUrl))
            requireActivity().startActivity(intent)
            // The event carries a single pair with the key "from" and the source value, e.g.
            // source "banner" gives from=banner.
            val map = Pair("from", source)
            EventTracker.shared.logEvent("MateRank2DC", map)
            // The dialog closes after launching, so it is gone when the user comes back.
            dismiss()
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Neither back nor a tap outside closes the dialog; only the two buttons dismiss it.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        // Both axes use MATCH_PARENT, so the dialog window covers the whole screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // As in the share dialog, FLAG_SECURE is added only while AppSession.autoLoginEnabled is
        // set.
        if (AppSession.autoLoginEnabled) {
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }
}
