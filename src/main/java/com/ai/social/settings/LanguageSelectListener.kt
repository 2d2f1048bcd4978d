package com.ai.social.settings

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.ai.social.common.MainActivity
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * A language row click: only the clicked row shows the check icon, the row's language becomes the
 * app's locale, then MainActivity is started afresh in a new task.
 */
class LanguageSelectListener(private val activity: SetLanguageActivity) :
    BaseQuickAdapter.OnItemClickListener<Pair<String, Boolean>> {

    companion object {
        /** The rows' languages, in the order SetLanguageActivity adds them. */
        val LANGUAGE_TAGS = listOf("en", "zh-TW", "es", "ja", "de", "fr", "pt", "ar")
    }

    override fun onClick(adapter: BaseQuickAdapter<Pair<String, Boolean>, *>, view: View, position: Int) {
        val languages = activity.languages
        for (i in languages.indices) {
            languages[i] = Pair(languages[i].first, i == position)
        }
        activity.languageAdapter.notifyDataSetChanged()
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(LANGUAGE_TAGS[position]))

        val intent = Intent(activity, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
    }
}
