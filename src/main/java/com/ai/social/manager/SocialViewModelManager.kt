/*
 * Holds shared view models at process level, so every screen that reads a property gets the same
 * instance and the same state. Each one is built on first access by a Kotlin lazy, which is
 * synchronized by default; if its initializer throws, the next access tries again. Every model
 * except homeViewModel first makes sure AppState.instance exists through a double-checked lock on
 * AppState's class and is built with its context. homeViewModel uses AppSession.context instead.
 */
package com.ai.social.manager

import com.ai.lib.manager.AppState
import com.ai.lib.utils.AppSession
import com.ai.social.chats.bean.PelraLixMateBean
import com.ai.social.chats.vm.BfpChatViewModel2
import com.ai.social.chats.vm.CreateVPPollingViewModel
import com.ai.social.chats.vm.MessageContentViewModel
import com.ai.social.common.vm.HomeViewModel
import com.ai.social.common.vm.ShareDataViewModel
import com.ai.social.syvinex.vm.CommonSyviNexViewModel
import com.ai.social.photowall.vm.PhoneWallShareViewModel
import com.ai.social.settings.vm.OfficialMessageViewModel

object SocialViewModelManager {
    /**
     * A plain mutable field that any caller can set or read; it stays null until something assigns
     * it.
     */
    var pelraLixMate: PelraLixMateBean? = null

    /**
     * Each lazy has its own lock, so two different properties can initialize at the same time. The
     * lock on AppState's class, with the null check repeated inside it, stops both from creating
     * an AppState.
     */
    val commonSyviNexViewModel: CommonSyviNexViewModel by lazy {
        if (AppState.instance == null) {
            synchronized(AppState::class.java) {
                if (AppState.instance == null) {
                    AppState.instance = AppState()
                }
            }
        }
        CommonSyviNexViewModel(AppState.instance!!.getContext())
    }

    val phoneWallShareViewModel: PhoneWallShareViewModel by lazy {
        if (AppState.instance == null) {
            synchronized(AppState::class.java) {
                if (AppState.instance == null) {
                    AppState.instance = AppState()
                }
            }
        }
        PhoneWallShareViewModel(AppState.instance!!.getContext())
    }

    val shareDataViewModel: ShareDataViewModel by lazy {
        if (AppState.instance == null) {
            synchronized(AppState::class.java) {
                if (AppState.instance == null) {
                    AppState.instance = AppState()
                }
            }
        }
        ShareDataViewModel(AppState.instance!!.getContext())
    }

    val conversationStreamVM: MessageContentViewModel by lazy {
        if (AppState.instance == null) {
            synchronized(AppState::class.java) {
                if (AppState.instance == null) {
                    AppState.instance = AppState()
                }
            }
        }
        MessageContentViewModel(AppState.instance!!.getContext())
    }

    val bfpConversationStreamViewModel: BfpChatViewModel2 by lazy {
        if (AppState.instance == null) {
            synchronized(AppState::class.java) {
                if (AppState.instance == null) {
                    AppState.instance = AppState()
                }
            }
        }
        BfpChatViewModel2(AppState.instance!!.getContext())
    }

    val officialMessageViewModel: OfficialMessageViewModel by lazy {
        if (AppState.instance == null) {
            synchronized(AppState::class.java) {
                if (AppState.instance == null) {
                    AppState.instance = AppState()
                }
            }
        }
        OfficialMessageViewModel(AppState.instance!!.getContext())
    }

    /**
     * Does not touch AppState, so this model can be created before AppState exists, as long as
     * AppSession.context is set.
     */
    val homeViewModel: HomeViewModel by lazy {
        HomeViewModel(AppSession.context)
    }

    val pollingVPResultViewModel: CreateVPPollingViewModel by lazy {
        if (AppState.instance == null) {
            synchronized(AppState::class.java) {
                if (AppState.instance == null) {
                    AppState.instance = AppState()
                }
            }
        }
        CreateVPPollingViewModel(AppState.instance!!.getContext())
    }
}
