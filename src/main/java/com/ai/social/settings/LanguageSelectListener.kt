package com.ai.social.settings

import android.content.Intent
import android.view.View
import com.ai.social.common.MainActivity
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * A language row click: only the clicked row shows the check icon, then MainActivity is started
 * afresh in a new task.
 */
class LanguageSelectListener(private val activity: SetLanguageActivity) :
    BaseQuickAdapter.OnItemClickListener<Pair<String, Boolean>> {

    override fun onClick(adapter: BaseQuickAdapter<Pair<String, Boolean>, *>, view: View, position: Int) {
        val languages = activity.languages
        for (i in languages.indices) {
            languages[i] = Pair(languages[i].first, i == position)
        }
        activity.languageAdapter.notifyDataSetChanged()

        val intent = Intent(activity, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
    }
}
