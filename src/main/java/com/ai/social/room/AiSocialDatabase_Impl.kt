/*
 * Implements the Room database declared by AiSocialDatabase over three tables, AiMessageEntry,
 * PushMessageEntry and BfpChatMsgEntry, and hands out one DAO of each kind. Room calls
 * createOpenHelper when the instance is built. On the first real open, the delegate either creates
 * the tables or, when the stored identity hash differs, migrates and then checks the result with
 * onValidateSchema. AiSocialDatabase's builder falls back to destructive migration, so a missing
 * migration path runs dropAllTables and then createAllTables, and every row is lost. The
 * invalidation tracker watches the same three tables, so observers of DAO queries hear of changes
 * to any of them.
 */
package com.ai.social.room

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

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
   * Each DAO is built on its first request and then reused for the life of this database instance;
   * Kotlin's default lazy is synchronized, so two threads asking at once still share one DAO.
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

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Schema version 4 and the two hashes passed after the delegate let the helper decide whether
    // the file on disk matches this schema; the first hash is also the one createAllTables writes
    // into room_master_table.
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(4) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // uid is the only key and is filled by AUTOINCREMENT, so inserting the same messageId
        // twice gives two rows; every other column is NOT NULL, so rows need empty strings or
        // zeros rather than nulls.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AiMessageEntry` (`msgType` TEXT NOT NULL, `messageId` INTEGER NOT NULL, `targetId` TEXT NOT NULL, `senderUserId` TEXT NOT NULL, `sendTime` INTEGER NOT NULL, `msgDisplayType` INTEGER NOT NULL, `content` TEXT NOT NULL, `errorMsg` TEXT NOT NULL, `textStatue` INTEGER NOT NULL, `serverMsgId` TEXT NOT NULL, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `PushMessageEntry` (`pelraLixId` TEXT NOT NULL, `newMsgNum` INTEGER NOT NULL, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `BfpChatMsgEntry` (`msgType` TEXT NOT NULL, `messageId` INTEGER NOT NULL, `sceneId` TEXT NOT NULL, `sendTime` INTEGER NOT NULL, `msgFrom` INTEGER NOT NULL, `content` TEXT NOT NULL, `errorMsg` TEXT NOT NULL, `textStatue` INTEGER NOT NULL, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // room_master_table keeps a single row, replaced on each create, holding the identity hash
        // that later opens compare against.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dcd919b2c0935867bbb9a148ab274156')")
      }

      // Only the three entity tables are dropped; room_master_table is left for the
      // createAllTables that follows to overwrite, and registered callbacks then hear of the
      // destructive migration in list order.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `AiMessageEntry`")
        db.execSQL("DROP TABLE IF EXISTS `PushMessageEntry`")
        db.execSQL("DROP TABLE IF EXISTS `BfpChatMsgEntry`")
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onDestructiveMigration(db)
          }
        }
      }

      // Only forwards the first-creation event to registered callbacks, since the tables already
      // come from createAllTables.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // The connection is stored before the tracker is set up and before callbacks run, so both
        // work against an open database.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onOpen(db)
          }
        }
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // drop leftover FTS content sync triggers before migrating
        val _triggerNames: List<String> = buildList {
          db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { cursor ->
            while (cursor.moveToNext()) {
              add(cursor.getString(0))
            }
          }
        }
        for (triggerName in _triggerNames) {
          // Only triggers with this prefix are removed; any other trigger in the file is kept
          // through the migration.
          if (triggerName.startsWith("room_fts_content_sync_")) {
            db.execSQL("DROP TRIGGER IF EXISTS $triggerName")
          }
        }
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Builds the expected shape of each table and compares it with what TableInfo.read finds on
      // disk, one table at a time, returning at the first difference; the result is valid only
      // when all three match.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsAiMessageEntry: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(11)
        // The third Column argument marks NOT NULL and the fourth gives the primary-key position
        // (1 for uid, 0 elsewhere), so these entries must stay in step with the CREATE TABLE
        // statement above.
        _columnsAiMessageEntry.put("msgType", TableInfo.Column("msgType", "TEXT", true, 0, null, 1))
        _columnsAiMessageEntry.put("messageId", TableInfo.Column("messageId", "INTEGER", true, 0, null, 1))
        _columnsAiMessageEntry.put("targetId", TableInfo.Column("targetId", "TEXT", true, 0, null, 1))
        _columnsAiMessageEntry.put("senderUserId", TableInfo.Column("senderUserId", "TEXT", true, 0, null, 1))
        _columnsAiMessageEntry.put("sendTime", TableInfo.Column("sendTime", "INTEGER", true, 0, null, 1))
        _columnsAiMessageEntry.put("msgDisplayType", TableInfo.Column("msgDisplayType", "INTEGER", true, 0, null, 1))
        _columnsAiMessageEntry.put("content", TableInfo.Column("content", "TEXT", true, 0, null, 1))
        _columnsAiMessageEntry.put("errorMsg", TableInfo.Column("errorMsg", "TEXT", true, 0, null, 1))
        _columnsAiMessageEntry.put("textStatue", TableInfo.Column("textStatue", "INTEGER", true, 0, null, 1))
        _columnsAiMessageEntry.put("serverMsgId", TableInfo.Column("serverMsgId", "TEXT", true, 0, null, 1))
        _columnsAiMessageEntry.put("uid", TableInfo.Column("uid", "INTEGER", true, 1, null, 1))
        val _foreignKeysAiMessageEntry: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesAiMessageEntry: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoAiMessageEntry: TableInfo = TableInfo("AiMessageEntry", _columnsAiMessageEntry,
            _foreignKeysAiMessageEntry, _indicesAiMessageEntry)
        val _existingAiMessageEntry: TableInfo = TableInfo.read(db, "AiMessageEntry")
        if (!_infoAiMessageEntry.equals(_existingAiMessageEntry)) {
          // The message names the table and the entry class and prints both the expected and the
          // found layout, so a mismatch can be read straight off it.
          return RoomOpenHelper.ValidationResult(false,
              "AiMessageEntry(com.ai.social.room.message.ChatMessageEntry).\n"
                  + " Expected:\n" + _infoAiMessageEntry + "\n"
                  + " Found:\n" + _existingAiMessageEntry)
        }
        val _columnsPushMessageEntry: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        _columnsPushMessageEntry.put("pelraLixId", TableInfo.Column("pelraLixId", "TEXT", true, 0, null, 1))
        _columnsPushMessageEntry.put("newMsgNum", TableInfo.Column("newMsgNum", "INTEGER", true, 0, null, 1))
        _columnsPushMessageEntry.put("uid", TableInfo.Column("uid", "INTEGER", true, 1, null, 1))
        val _foreignKeysPushMessageEntry: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesPushMessageEntry: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPushMessageEntry: TableInfo = TableInfo("PushMessageEntry", _columnsPushMessageEntry,
            _foreignKeysPushMessageEntry, _indicesPushMessageEntry)
        val _existingPushMessageEntry: TableInfo = TableInfo.read(db, "PushMessageEntry")
        if (!_infoPushMessageEntry.equals(_existingPushMessageEntry)) {
          return RoomOpenHelper.ValidationResult(false,
              "PushMessageEntry(com.ai.social.room.message.PushedMsgEntry).\n"
                  + " Expected:\n" + _infoPushMessageEntry + "\n"
                  + " Found:\n" + _existingPushMessageEntry)
        }
        val _columnsBfpChatMsgEntry: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(9)
        _columnsBfpChatMsgEntry.put("msgType", TableInfo.Column("msgType", "TEXT", true, 0, null, 1))
        _columnsBfpChatMsgEntry.put("messageId", TableInfo.Column("messageId", "INTEGER", true, 0, null, 1))
        _columnsBfpChatMsgEntry.put("sceneId", TableInfo.Column("sceneId", "TEXT", true, 0, null, 1))
        _columnsBfpChatMsgEntry.put("sendTime", TableInfo.Column("sendTime", "INTEGER", true, 0, null, 1))
        _columnsBfpChatMsgEntry.put("msgFrom", TableInfo.Column("msgFrom", "INTEGER", true, 0, null, 1))
        _columnsBfpChatMsgEntry.put("content", TableInfo.Column("content", "TEXT", true, 0, null, 1))
        _columnsBfpChatMsgEntry.put("errorMsg", TableInfo.Column("errorMsg", "TEXT", true, 0, null, 1))
        _columnsBfpChatMsgEntry.put("textStatue", TableInfo.Column("textStatue", "INTEGER", true, 0, null, 1))
        _columnsBfpChatMsgEntry.put("uid", TableInfo.Column("uid", "INTEGER", true, 1, null, 1))
        val _foreignKeysBfpChatMsgEntry: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesBfpChatMsgEntry: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoBfpChatMsgEntry: TableInfo = TableInfo("BfpChatMsgEntry", _columnsBfpChatMsgEntry,
            _foreignKeysBfpChatMsgEntry, _indicesBfpChatMsgEntry)
        val _existingBfpChatMsgEntry: TableInfo = TableInfo.read(db, "BfpChatMsgEntry")
        if (!_infoBfpChatMsgEntry.equals(_existingBfpChatMsgEntry)) {
          return RoomOpenHelper.ValidationResult(false,
              "BfpChatMsgEntry(com.ai.social.room.message.BfpChatMsgEntry).\n"
                  + " Expected:\n" + _infoBfpChatMsgEntry + "\n"
                  + " Found:\n" + _existingBfpChatMsgEntry)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "dcd919b2c0935867bbb9a148ab274156", "377b7db96f9497be2cbd63689eda3b79")
    // The configuration reuses the file name from the builder, which AiSocialDatabase sets per
    // signed-in user, so each user's schema is created and checked in that user's own file.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false)
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * The shadow-table and view maps are empty because no FTS tables or views exist; only the three
   * listed tables are tracked.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "AiMessageEntry", "PushMessageEntry", "BfpChatMsgEntry")
  }

  public override fun clearAllTables() {
    // Throws if called on the main thread, because the deletes, checkpoint and VACUUM below block
    // on disk I/O.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // The three deletes share one transaction, so either all tables are emptied or, if one
      // fails, none are.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `AiMessageEntry`")
      _db.execSQL("DELETE FROM `PushMessageEntry`")
      _db.execSQL("DELETE FROM `BfpChatMsgEntry`")
      super.setTransactionSuccessful()
    } finally {
      // Ending the transaction in finally releases it even when a delete throws; without
      // setTransactionSuccessful having run, the deletes are rolled back.
      super.endTransaction()
      // A FULL checkpoint writes the WAL back into the main file, so the deleted rows also leave
      // the log before the file is compacted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite cannot VACUUM inside a transaction, so the file is compacted only when no outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps each DAO interface to the type converters its implementation says it needs, which Room
   * checks against the converters supplied when the database is built.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(ChatMessageDao::class.java, ChatMessageDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PushedMsgDao::class.java, PushedMsgDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(BfpChatMsgDao::class.java, BfpChatMsgDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs and no auto-migrations are declared, so moving between versions relies
   * on the builder's destructive fallback.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: List<Migration> = Arrays.asList()
    return _autoMigrations
  }

  /**
   * Each accessor returns the lazily built DAO above, always the same object for this database
   * instance.
   */
  public override fun chatMessageDao(): ChatMessageDao = _chatMessageDao.value

  public override fun pushMessageDao(): PushedMsgDao = _pushedMsgDao.value

  public override fun bfpChatMsgDao(): BfpChatMsgDao = _bfpChatMsgDao.value
}
