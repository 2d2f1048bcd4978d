/*
 * Maps a chat message's display type to an adapter item view type. The same class also reads an
 * app's target SDK as text, passes a registrar's components through and reads a count-like long
 * from a cursor. Shared instances cover modes 0, 1, 2, 4 and 5. Mode 0 keeps display types 1, 2, 4
 * and 5 and folds all others into 3, while every other mode keeps only 1 and 2.
 */
package com.ai.social.chats.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;

import com.ai.social.chats.bean.ChatParseMessage;
import com.chad.library.adapter.base.BaseMultiItemAdapter;
import com.google.android.datatransport.Encoding;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import java.util.List;

/**
 * One class serves several callback interfaces; mode only affects onItemViewType, while extract,
 * processRegistrar and apply behave the same for every instance.
 */
public final class ChatMessageTypeResolver implements BaseMultiItemAdapter.OnItemViewTypeListener<ChatParseMessage>,
        LibraryVersionComponent.VersionExtractor<Context>, g7.p_2.b_2, ComponentRegistrarProcessor {
    public static final ChatMessageTypeResolver ITEM_TYPE_RESOLVER = new ChatMessageTypeResolver(0);
    public static final ChatMessageTypeResolver CURSOR_COUNT = new ChatMessageTypeResolver(1);
    public static final ChatMessageTypeResolver TARGET_SDK_NAME = new ChatMessageTypeResolver(2);
    public static final ChatMessageTypeResolver COMPONENTS = new ChatMessageTypeResolver(4);
    public static final ChatMessageTypeResolver CURSOR_COUNT_ALT = new ChatMessageTypeResolver(5);

    public final int mode;

    public ChatMessageTypeResolver(int mode) {
        this.mode = mode;
    }

    @Override
    public int onItemViewType(int position, List<? extends ChatParseMessage> data) {
        switch (mode) {
            case 0:
                int msgDisplayType = ((ChatParseMessage) data.get(position)).getMsgDisplayType();
                // Worked cases: 4 gives 4 and 5 gives 5, while 0 or 7 give 3, so 3 is the
                // catch-all view type.
                return msgDisplayType != 1 ? msgDisplayType != 2 ? msgDisplayType != 4 ? msgDisplayType != 5 ? 3 : 5 : 4 : 2 : 1;
            default:
                // Here 4 and 5 also become 3. The message is looked up twice, once per comparison,
                // and position must lie within data's bounds.
                return ((ChatParseMessage) data.get(position)).getMsgDisplayType() == 2 ? 2 : ((ChatParseMessage) data.get(position)).getMsgDisplayType() == 1 ? 1 : 3;
        }
    }

    @Override
    public String extract(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Returns the target SDK level as decimal text, for example "34", or an empty string when
        // no ApplicationInfo is available.
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    @Override
    public List<Component<?>> processRegistrar(ComponentRegistrar instance) {
        // Returns the registrar's component list as given, adding and filtering nothing.
        return instance.getComponents();
    }

    @Override
    public Object apply(Object param) {
        Cursor cursor = (Cursor) param;
        Encoding logTag = g7.p_2.r;
        // Reads column 0 of the next row as a long. An empty cursor, or one already past its last
        // row, yields 0. The cursor's position moves forward, and the cursor is not closed here.
        return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : Long.valueOf(0);
    }
}
