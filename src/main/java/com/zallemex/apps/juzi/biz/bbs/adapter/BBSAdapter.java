/*
 * Backs the post editor's list, where each BBS item's type picks a text, voice or picture row.
 * Text rows copy every edit into their item's content; voice and picture rows remove their own
 * item. The adapter remembers which text field has focus so the emoji panel's picks and backspace
 * land there; cancleEditTextFocusable makes that field unfocusable and forgets it, and touching
 * the field makes it focusable again. onMove exchanges two items for the drag helper, and deleting
 * a picture also lowers the hosting BBSActivity's picNum.
 */
package com.zallemex.apps.juzi.biz.bbs.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juzi.api.model.BBS;
import com.zallemex.apps.juzi.biz.bbs.BBSActivity;
import com.zallemex.apps.juzi.biz.record.RecordVoiceView;
import com.zallemex.apps.juzi.recycler.AbsRecyclerAdapter;
import com.zallemex.apps.juzi.recycler.JZViewHolder;
import com.zallemex.apps.juziexplore.R;

import io.github.rockerhieu.emojicon.EmojiconEditText;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

import java.util.Collections;

/**
 * 帖子内容: 文字 (type 0)、语音 (type 1)、图片 (type 2) 条目, 可拖动排序. 表情输入到获得焦点的文字条目.
 */
public class BBSAdapter extends AbsRecyclerAdapter<BBS> {

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_VOICE = 1;
    public static final int TYPE_PIC = 2;

    /**
     * 当前获得焦点的文字条目输入框.
     */
    private EditText focusedEdit;

    public BBSAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).type;
    }

    @Override
    public JZViewHolder<BBS> onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item's type selects the holder; any value other than TYPE_VOICE or TYPE_PIC, unknown
        // values included, gets a text row.
        switch (viewType) {
            case TYPE_VOICE:
                // Inflated with no parent, so the row has no layout params; each holder sets
                // MATCH_PARENT width and WRAP_CONTENT height itself.
                return new VoiceHolder(View.inflate(parent.getContext(), R.layout.item_bbs_voice, null));
            case TYPE_PIC:
                return new PicHolder(View.inflate(parent.getContext(), R.layout.item_bbs_pic, null));
            default:
                return new TextHolder(View.inflate(parent.getContext(), R.layout.item_bbs_text, null));
        }
    }

    @Override
    public void onBindViewHolder(JZViewHolder<BBS> holder, int position) {
        holder.onBind(getItem(position));
    }

    /**
     * 拖动换位.
     */
    public boolean onMove(int from, int to) {
        // Rejects any index outside 0..getItemCount()-1, including -1, which getAdapterPosition
        // returns for a row with no current position; false tells the drag helper nothing moved.
        if (from < 0 || to < 0 || from >= getItemCount() || to >= getItemCount()) {
            return false;
        }
        // Exchanges the two entries; for a one-step drag, such as 2 to 3, this matches the move
        // that notifyItemMoved shows.
        Collections.swap(getList(), from, to);
        notifyItemMoved(from, to);
        return true;
    }

    /**
     * 让文字条目失去焦点 (拖动或滚动前).
     */
    public void cancleEditTextFocusable() {
        // With no focused field this does nothing; otherwise the field stops taking focus until
        // its touch listener turns focus back on.
        if (focusedEdit != null) {
            focusedEdit.setFocusable(false);
            focusedEdit = null;
        }
    }

    public void onEmojiconClicked(Emojicon emojicon) {
        // With no text field focused, the emoji is dropped.
        if (focusedEdit != null) {
            EmojiconsFragment.input(focusedEdit, emojicon);
        }
    }

    public void onEmojiconBackspaceClicked(View v) {
        if (focusedEdit != null) {
            EmojiconsFragment.backspace(focusedEdit);
        }
    }

    private void removeAt(int position) {
        // Same bounds check as onMove, so a delete tap on a row with no current position does
        // nothing.
        if (position >= 0 && position < getItemCount()) {
            removeItem(position);
            notifyItemRemoved(position);
        }
    }

    class TextHolder extends JZViewHolder<BBS> {
        EmojiconEditText editText;

        TextHolder(View view) {
            super(view);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            editText = (EmojiconEditText) view.findViewById(R.id.content);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Stores the full text on every change, so once bound the item always holds
                    // what the field shows.
                    if (data != null) {
                        data.content = s.toString();
                    }
                }
            });
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // On gaining focus the field becomes the emoji target and the activity's emoji
                    // button is enabled. On losing focus the record is cleared only if it still
                    // points at this field, so a field that has already taken over keeps its
                    // place.
                    if (hasFocus) {
                        focusedEdit = editText;
                        if (getContext() instanceof BBSActivity) {
                            ((BBSActivity) getContext()).setEmojiEnabled(true);
                        }
                    } else if (focusedEdit == editText) {
                        focusedEdit = null;
                    }
                }
            });
            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // cancleEditTextFocusable 关掉了可获得焦点, 点击时恢复
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                    // Returning false lets the EditText still handle the touch itself, placing the
                    // cursor and bringing up the keyboard.
                    return false;
                }
            });
        }

        @Override
        public void onBind(BBS item) {
            // 先清掉 data, 免得 setText 把上一条的内容写进新条目
            data = null;
            editText.setText(item.content);
            // The hint is picked from the row's position at bind time: the first row asks the user
            // to start writing, later rows to continue.
            editText.setHint(getAdapterPosition() == 0 ? "说点什么吧..." : "继续输入内容...");
            super.onBind(item);
        }
    }

    class VoiceHolder extends JZViewHolder<BBS> {
        RecordVoiceView voiceView;

        VoiceHolder(View view) {
            super(view);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            voiceView = (RecordVoiceView) view.findViewById(R.id.voice_view);
            voiceView.setOnClickListener(new RecordVoiceView.DeleteListener() {
                @Override
                public void onDelete() {
                    // Removes by the row's current position, which can differ from its bind-time
                    // position after drags.
                    removeAt(getAdapterPosition());
                }
            });
        }

        @Override
        public void onBind(BBS item) {
            super.onBind(item);
            voiceView.bind(item.audioPath, getAdapterPosition(), item.duraton);
        }
    }

    class PicHolder extends JZViewHolder<BBS> {
        SimpleDraweeView pic;
        ImageView delete;

        PicHolder(View view) {
            super(view);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            pic = (SimpleDraweeView) view.findViewById(R.id.pic);
            delete = (ImageView) view.findViewById(R.id.delete);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeAt(getAdapterPosition());
                    // The count is lowered only while it is positive, so it never goes below zero.
                    if (getContext() instanceof BBSActivity && ((BBSActivity) getContext()).picNum > 0) {
                        ((BBSActivity) getContext()).picNum--;
                    }
                }
            });
        }

        @Override
        public void onBind(BBS item) {
            super.onBind(item);
            // Uses the compressed copy when one exists, else the original; either is a local file
            // path loaded through a file URI.
            String path = TextUtils.isEmpty(item.compressPic) ? item.pic : item.compressPic;
            if (!TextUtils.isEmpty(path)) {
                pic.setImageURI(Uri.fromFile(new java.io.File(path)));
            }
        }
    }
}
