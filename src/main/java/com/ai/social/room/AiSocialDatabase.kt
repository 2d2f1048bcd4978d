package com.ai.social.room

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase

import com.ai.lib.manager.AppState
import com.ai.lib.utils.AppSession
import com.ai.social.room.message.BfpChatMsgDao
import com.ai.social.room.message.ChatMessageDao
import com.ai.social.room.message.PushedMsgDao

abstract class AiSocialDatabase : RoomDatabase() {

    /**
     * contact message
     */
    abstract fun chatMessageDao(): ChatMessageDao

    /**
     * push msg list
     */
    abstract fun pushMessageDao(): PushedMsgDao

    /**
     * scene chat messages
     */
    abstract fun bfpChatMsgDao(): BfpChatMsgDao

    companion object {
        @Volatile
        private var aiSocialDatabase: AiSocialDatabase? = null

        /**
         * Each user id gets its own database file, named "social-" followed by that id. It is the
         * name of the instance built last, so it stays the signed-out user's until another user's
         * database is opened.
         */
        private var dbName: String = "social-${AppSession.getUserId()}"

        /** The file name for the user signed in now. */
        private fun userDbName() = "social-${AppSession.getUserId()}"

        fun getDatabase(context: Context): AiSocialDatabase =
            aiSocialDatabase?.takeIf { dbName == userDbName() } ?: synchronized(this) {
                // Checked again under the lock, so two threads build one instance; another user's
                // instance is closed before this user's is built.
                val name = userDbName()
                aiSocialDatabase?.takeIf { dbName == name } ?: run {
                    aiSocialDatabase?.close()
                    dbName = name
                    // With no migrations registered, a schema version change drops and recreates
                    // every table, so all stored messages are lost.
                    Room.databaseBuilder(context.applicationContext, AiSocialDatabase::class.java, dbName)
                        .fallbackToDestructiveMigration()
                        .build()
                        .also {
                            aiSocialDatabase = it
                        }
                }
            }

        fun deleteDatabase() {
            val applicationContext = AppState.getInstance()!!.mContext.applicationContext
            aiSocialDatabase?.close()
            applicationContext.deleteDatabase(dbName)
            // Clearing the reference makes the next getDatabase call build a new instance for
            // the user then signed in.
            aiSocialDatabase = null
        }
    }
}
