package com.ai.social.room

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper

import com.ai.social.room.message.BfpChatMsgDao
import com.ai.social.room.message.BfpChatMsgDao_Impl
import com.ai.social.room.message.ChatMessageDao
import com.ai.social.room.message.ChatMessageDao_Impl
import com.ai.social.room.message.PushedMsgDao
import com.ai.social.room.message.PushedMsgDao_Impl

import java.util.Arrays
import java.util.HashMap
import java.util.HashSet

class AiSocialDatabase_Impl : AiSocialDatabase() {
  /**
   * Each DAO is built on first access and then reused for the life of this database instance.
   */
  private val _chatMessageDao: Lazy<ChatMessageDao> = lazy {
    ChatMessageDao_Impl(this)
  }

  private val _pushedMsgDao: Lazy<PushedMsgDao> = lazy {
    PushedMsgDao_Impl(this)
  }

  private val _bfpChatMsgDao: Lazy<BfpChatMsgDao> = lazy {
    BfpChatMsgDao_Impl(this)
  }

  public override fun createOpenHelper(config: DatabaseConfiguration): l1.c_2 {
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(4) {
      public override fun createAllTables(db: l1.b_2) {
        db.G("CREATE TABLE IF NOT EXISTS `AiMessageEntry` (`msgType` TEXT NOT NULL, `messageId` INTEGER NOT NULL, `targetId` TEXT NOT NULL, `senderUserId` TEXT NOT NULL, `sendTime` INTEGER NOT NULL, `msgDisplayType` INTEGER NOT NULL, `content` TEXT NOT NULL, `errorMsg` TEXT NOT NULL, `textStatue` INTEGER NOT NULL, `serverMsgId` TEXT NOT NULL, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        db.G("CREATE TABLE IF NOT EXISTS `PushMessageEntry` (`pelraLixId` TEXT NOT NULL, `newMsgNum` INTEGER NOT NULL, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        db.G("CREATE TABLE IF NOT EXISTS `BfpChatMsgEntry` (`msgType` TEXT NOT NULL, `messageId` INTEGER NOT NULL, `sceneId` TEXT NOT NULL, `sendTime` INTEGER NOT NULL, `msgFrom` INTEGER NOT NULL, `content` TEXT NOT NULL, `errorMsg` TEXT NOT NULL, `textStatue` INTEGER NOT NULL, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        db.G("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // This identity hash must equal the first hash passed to RoomOpenHelper below. Room
        // compares the stored value on open to detect schema drift.
        db.G("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dcd919b2c0935867bbb9a148ab274156')")
      }

      public override fun dropAllTables(db: l1.b_2) {
        db.G("DROP TABLE IF EXISTS `AiMessageEntry`")
        db.G("DROP TABLE IF EXISTS `PushMessageEntry`")
        db.G("DROP TABLE IF EXISTS `BfpChatMsgEntry`")
        // Callbacks are told about the destructive migration only after all three tables are gone.
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onDestructiveMigration(db)
          }
        }
      }

      public override fun onCreate(db: l1.b_2) {
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onCreate(db)
          }
        }
      }

      public override fun onOpen(db: l1.b_2) {
        // mDatabase is set before the invalidation tracker and the callbacks run, so both see the
        // opened database.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onOpen(db)
          }
        }
      }

      public override fun onPreMigrate(db: l1.b_2) {
        // drop leftover FTS content sync triggers before migrating
        val _triggerNames: List<String> = buildList {
          // All trigger names are read and the cursor is closed before any trigger is dropped, so
          // the schema is not changed while it is still being read.
          db.t1("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { cursor ->
            while (cursor.moveToNext()) {
              add(cursor.getString(0))
            }
          }
        }
        for (triggerName in _triggerNames) {
          // Only triggers with this prefix are dropped. Any other trigger survives the migration.
          if (triggerName.startsWith("room_fts_content_sync_")) {
            db.G("DROP TRIGGER IF EXISTS $triggerName")
          }
        }
      }

      public override fun onPostMigrate(db: l1.b_2) {
      }

      public override fun onValidateSchema(db: l1.b_2): RoomOpenHelper.ValidationResult {
        // The expected columns must match the CREATE TABLE statement above exactly, including NOT
        // NULL and the uid primary key. Otherwise Room refuses to open the database with the
        // message below.
        val _columnsAiMessageEntry: HashMap<String, k1.a_2.a_3> = HashMap<String, k1.a_2.a_3>(11)
        _columnsAiMessageEntry.put("msgType", k1.a_2.a_3("msgType", "TEXT", true, 0, null, 1))
        _columnsAiMessageEntry.put("messageId", k1.a_2.a_3("messageId", "INTEGER", true, 0, null, 1))
        _columnsAiMessageEntry.put("targetId", k1.a_2.a_3("targetId", "TEXT", true, 0, null, 1))
        _columnsAiMessageEntry.put("senderUserId", k1.a_2.a_3("senderUserId", "TEXT", true, 0, null, 1))
        _columnsAiMessageEntry.put("sendTime", k1.a_2.a_3("sendTime", "INTEGER", true, 0, null, 1))
        _columnsAiMessageEntry.put("msgDisplayType", k1.a_2.a_3("msgDisplayType", "INTEGER", true, 0, null, 1))
        _columnsAiMessageEntry.put("content", k1.a_2.a_3("content", "TEXT", true, 0, null, 1))
        _columnsAiMessageEntry.put("errorMsg", k1.a_2.a_3("errorMsg", "TEXT", true, 0, null, 1))
        _columnsAiMessageEntry.put("textStatue", k1.a_2.a_3("textStatue", "INTEGER", true, 0, null, 1))
        _columnsAiMessageEntry.put("serverMsgId", k1.a_2.a_3("serverMsgId", "TEXT", true, 0, null, 1))
        _columnsAiMessageEntry.put("uid", k1.a_2.a_3("uid", "INTEGER", true, 1, null, 1))
        val _foreignKeysAiMessageEntry: HashSet<k1.a_2.b_2> = HashSet<k1.a_2.b_2>(0)
        val _indicesAiMessageEntry: HashSet<k1.a_2.d_2> = HashSet<k1.a_2.d_2>(0)
        val _infoAiMessageEntry: k1.a_2 = k1.a_2("AiMessageEntry", _columnsAiMessageEntry,
            _foreignKeysAiMessageEntry, _indicesAiMessageEntry)
        val _existingAiMessageEntry: k1.a_2 = k1.a_2.a(db, "AiMessageEntry")
        // Validation stops at the first table that differs, so later tables are not reported in
        // the same failure.
        if (!_infoAiMessageEntry.equals(_existingAiMessageEntry)) {
          return RoomOpenHelper.ValidationResult(false,
              "AiMessageEntry(com.ai.social.room.message.ChatMessageEntry).\n"
                  + " Expected:\n" + _infoAiMessageEntry + "\n"
                  + " Found:\n" + _existingAiMessageEntry)
        }
        val _columnsPushMessageEntry: HashMap<String, k1.a_2.a_3> = HashMap<String, k1.a_2.a_3>(3)
        _columnsPushMessageEntry.put("pelraLixId", k1.a_2.a_3("pelraLixId", "TEXT", true, 0, null, 1))
        _columnsPushMessageEntry.put("newMsgNum", k1.a_2.a_3("newMsgNum", "INTEGER", true, 0, null, 1))
        _columnsPushMessageEntry.put("uid", k1.a_2.a_3("uid", "INTEGER", true, 1, null, 1))
        val _foreignKeysPushMessageEntry: HashSet<k1.a_2.b_2> = HashSet<k1.a_2.b_2>(0)
        val _indicesPushMessageEntry: HashSet<k1.a_2.d_2> = HashSet<k1.a_2.d_2>(0)
        val _infoPushMessageEntry: k1.a_2 = k1.a_2("PushMessageEntry", _columnsPushMessageEntry,
            _foreignKeysPushMessageEntry, _indicesPushMessageEntry)
        val _existingPushMessageEntry: k1.a_2 = k1.a_2.a(db, "PushMessageEntry")
        if (!_infoPushMessageEntry.equals(_existingPushMessageEntry)) {
          return RoomOpenHelper.ValidationResult(false,
              "PushMessageEntry(com.ai.social.room.message.PushedMsgEntry).\n"
                  + " Expected:\n" + _infoPushMessageEntry + "\n"
                  + " Found:\n" + _existingPushMessageEntry)
        }
        val _columnsBfpChatMsgEntry: HashMap<String, k1.a_2.a_3> = HashMap<String, k1.a_2.a_3>(9)
        _columnsBfpChatMsgEntry.put("msgType", k1.a_2.a_3("msgType", "TEXT", true, 0, null, 1))
        _columnsBfpChatMsgEntry.put("messageId", k1.a_2.a_3("messageId", "INTEGER", true, 0, null, 1))
        _columnsBfpChatMsgEntry.put("sceneId", k1.a_2.a_3("sceneId", "TEXT", true, 0, null, 1))
        _columnsBfpChatMsgEntry.put("sendTime", k1.a_2.a_3("sendTime", "INTEGER", true, 0, null, 1))
        _columnsBfpChatMsgEntry.put("msgFrom", k1.a_2.a_3("msgFrom", "INTEGER", true, 0, null, 1))
        _columnsBfpChatMsgEntry.put("content", k1.a_2.a_3("content", "TEXT", true, 0, null, 1))
        _columnsBfpChatMsgEntry.put("errorMsg", k1.a_2.a_3("errorMsg", "TEXT", true, 0, null, 1))
        _columnsBfpChatMsgEntry.put("textStatue", k1.a_2.a_3("textStatue", "INTEGER", true, 0, null, 1))
        _columnsBfpChatMsgEntry.put("uid", k1.a_2.a_3("uid", "INTEGER", true, 1, null, 1))
        val _foreignKeysBfpChatMsgEntry: HashSet<k1.a_2.b_2> = HashSet<k1.a_2.b_2>(0)
        val _indicesBfpChatMsgEntry: HashSet<k1.a_2.d_2> = HashSet<k1.a_2.d_2>(0)
        val _infoBfpChatMsgEntry: k1.a_2 = k1.a_2("BfpChatMsgEntry", _columnsBfpChatMsgEntry,
            _foreignKeysBfpChatMsgEntry, _indicesBfpChatMsgEntry)
        val _existingBfpChatMsgEntry: k1.a_2 = k1.a_2.a(db, "BfpChatMsgEntry")
        if (!_infoBfpChatMsgEntry.equals(_existingBfpChatMsgEntry)) {
          return RoomOpenHelper.ValidationResult(false,
              "BfpChatMsgEntry(com.ai.social.room.message.BfpChatMsgEntry).\n"
                  + " Expected:\n" + _infoBfpChatMsgEntry + "\n"
                  + " Found:\n" + _existingBfpChatMsgEntry)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "dcd919b2c0935867bbb9a148ab274156", "377b7db96f9497be2cbd63689eda3b79")
    val _sqliteConfig: l1.c_2.b_2 = l1.c_2.b_2(config.context, config.name, _openCallback, false, false)
    val _helper: l1.c_2 = config.sqliteOpenHelperFactory.b(_sqliteConfig)
    return _helper
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // Observers are notified only for these three tables. A new entity table must be added here to
    // trigger updates.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "AiMessageEntry", "PushMessageEntry", "BfpChatMsgEntry")
  }

  public override fun clearAllTables() {
    // Room throws here when called on the main thread, unless main-thread queries were allowed on
    // the builder.
    super.assertNotMainThread()
    val _db: l1.b_2 = super.openHelper.o1()
    try {
      super.beginTransaction()
      // All three deletes share one transaction, so either every table is emptied or none is.
      _db.G("DELETE FROM `AiMessageEntry`")
      _db.G("DELETE FROM `PushMessageEntry`")
      _db.G("DELETE FROM `BfpChatMsgEntry`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // VACUUM cannot run inside a transaction, so the checkpoint and VACUUM come after
      // endTransaction. Being in finally, they also run when a delete failed.
      _db.t1("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.p0()) {
        _db.G("VACUUM")
      }
    }
  }

  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(ChatMessageDao::class.java, ChatMessageDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PushedMsgDao::class.java, PushedMsgDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(BfpChatMsgDao::class.java, BfpChatMsgDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<Any>> {
    val _autoMigrationSpecsSet: HashSet<Class<Any>> = HashSet<Class<Any>>()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<Any>, Any>): List<j1.a_2> {
    // There are no automatic migrations, so moving between schema versions relies on the
    // destructive fallback set in getDatabase.
    val _autoMigrations: List<j1.a_2> = Arrays.asList()
    return _autoMigrations
  }

  public override fun chatMessageDao(): ChatMessageDao = _chatMessageDao.value

  public override fun pushMessageDao(): PushedMsgDao = _pushedMsgDao.value

  public override fun bfpChatMsgDao(): BfpChatMsgDao = _bfpChatMsgDao.value
}
