/*
 * Binds chat rows: nickname, time, message text and a rounded avatar. The nickname and content
 * pass through ConfigManager's formatters before display, while the time string is shown as given.
 * Null rows are skipped.
 */
package com.ixronix.prophecy.cartoon.ui.adapter;

import android.os.Build;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixronix.prophecy.cartoon.entity.Chat;
import com.traduce.archive.hijacker.R;

import app.core.common.util.ConfigManager;
import app.core.common.util.ImageLoader;
import app.core.common.util.ScreenUtil;
import app.core.common.view.RoundOutlineProvider;

import java.util.List;

public class CartoonChatsAdapter extends BaseQuickAdapter<Chat, BaseViewHolder> {

    public CartoonChatsAdapter(@Nullable List<Chat> data) {
        super(R.layout.item_cartoon_chats, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Chat book) {
        if (book != null) {
            // setText returns the holder, which lets the three text fields be set in one chain.
            helper.setText(R.id.item_chat_nickname, ConfigManager.getInstance().formatNickname(book.getName()))
                    .setText(R.id.item_chat_time, book.getTime())
                    .setText(R.id.item_chat_content, ConfigManager.getInstance().formatContent(book.getContent()));
            ImageView chatIcon = (ImageView) helper.getView(R.id.item_chat_avatar);
            // Avatar corners are rounded by 4 dp only on API 21 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                chatIcon.setOutlineProvider(new RoundOutlineProvider(ScreenUtil.getInstance().dp2px(4)));
            }
            ImageLoader.getInstance().load(chatIcon, book.getAvatar());
        }
    }

}
