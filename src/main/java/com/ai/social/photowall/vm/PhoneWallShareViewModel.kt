package com.ai.social.photowall.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.ai.social.photowall.bean.ShowPicBean
import com.ai.social.photowall.dialog.LookPictureDialog
import com.ai.social.photowall.dialog.ShowPictureDialog

class PhoneWallShareViewModel(application: Application) : AndroidViewModel(application) {

    var showPictureDialog:ShowPictureDialog?=null

    var lookPictureDialog:LookPictureDialog?=null

    val chatBackData: MutableLiveData<ShowPicBean> by lazy {
        MutableLiveData<ShowPicBean>()
    }

    /** True while the chat list has content (written by ChatFragment). */
    val emptyState: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

}
