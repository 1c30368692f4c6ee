/*
 * Lets the user write a message to a star, optionally with a picture from the camera or the album,
 * and send it. The star id arrives through the starid extra. CameraHelper returns a picture path
 * through onCropSuccess, and that path is stored in filePath. onRightTxtClick sends either text
 * alone or text plus the picture, and the isSending flag blocks a second send until success or
 * failure clears it. On success the result is posted as a StarWishEvent and the screen closes.
 */
package com.zallemex.apps.juzi.biz.stars;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.zallemex.apps.juzi.api.ApiClient;
import com.zallemex.apps.juzi.api.model.StarWish;
import com.zallemex.apps.juzi.event.StarWishEvent;
import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juzi.util.fragment.MyDialogFragment;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.CameraHelper;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.library.network.ApiCallback;

import de.greenrobot.event.EventBus;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 *发送明星留言
 */
public class WishMsgActivity extends ToolbarActivity implements CameraHelper.Callback {

  @BindView(R.id.msg)
  EditText msg;

  @BindView(R.id.pic)
  SimpleDraweeView pic;

  @BindView(R.id.delete)
  ImageButton delete;

  /**
   * The star id from the starid extra, or 0 when the extra is absent.
   */
  private int sid;
  private CameraHelper helper;
  /**
   * Path of the chosen picture, or null when there is none. It decides which API call is used and
   * is copied onto the sent result.
   */
  private String filePath = null;

  /**
   * True from the start of a request until its callback runs, so repeated taps show a toast
   * instead of sending twice.
   */
  private boolean isSending = false;

  public static void launch(Context context, int sid) {
    Intent intent = new Intent(context, WishMsgActivity.class);
    intent.putExtra("starid", sid);
    context.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    sid = getIntent().getIntExtra("starid", 0);
    setRightTxt("发送");
    getRightTxt().setTextColor(getResources().getColor(R.color.tab_txt_color_ck));
    // Creates the helper only once and registers this activity for its crop callback.
    if (helper == null) {
      helper = new CameraHelper(this);
      helper.setCallback(this);
    }
  }

  @Override
  public void onRightTxtClick() {
    // send only when there is text or a picture
    if (msg.getText().toString().trim().length() != 0 || filePath != null) {
      // A picture alone is enough to send. For example, empty text with filePath set passes the
      // check above and sends an empty message.
      if (isSending) {
        ToastUtil.show(mContext, "正在发送中...");
      } else {
        isSending = true;
        String message = msg.getText().toString();
        if (filePath == null) {
          // Without a picture, only the text and the star id are sent.
          ApiClient.getInstance().sendStarWish(msg.getText().toString(), sid).enqueue(new ApiCallback<StarWish>() {
            @Override public void onSuccess(StarWish data) {
              success(data);
            }

            @Override public void onFailure(int code, String msg) {
              failure(code, msg);
            }
          });
        } else {
          // The picture file is sent as an image/jpeg request body together with the message and
          // the star id.
          RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg"), new File(filePath));
          ApiClient.getInstance().sendStarWishWithPic(fileBody, message, sid).enqueue(new ApiCallback<StarWish>() {
            @Override public void onSuccess(StarWish data) {
              success(data);
            }

            @Override public void onFailure(int code, String msg) {
              failure(code, msg);
            }
          });
        }
      }
    }
  }

  @OnClick(R.id.pic)
  void onChoicePic() {
    // List choices: position 0 is camera and 1 is album. Position 2, cancel, matches neither
    // branch below and does nothing.
    MyDialogFragment fragment = MyDialogFragment.newInstance(MyDialogFragment.LIST, new String[]{"相机", "相册", "取消"},null,null);
    fragment.setOnClickListener(new MyDialogFragment.DialogClickListener() {
      @Override
      public void onDialogClick(DialogInterface dialog, int position) {
        if (position == 0) {
          helper.takePhoto();
        } else if (position == 1) {
          helper.openAlbum();
        }
      }
    });
    FragmentManager fm = getSupportFragmentManager();
    if (fragment instanceof DialogFragment) {
      VdsAgent.showDialogFragment((DialogFragment) fragment, fm, "StarGallary");
    } else {
      fragment.show(fm, "StarGallary");
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 0 is Activity.RESULT_CANCELED, so cancelled camera or album results are not passed to the
    // helper.
    if (resultCode != 0) {
      helper.onActivityResult(requestCode, resultCode, data);
    }
  }

  @OnClick(R.id.delete)
  void onDelete() {
    // Hides delete and resets the image; clearing filePath makes the next send text-only.
    delete.setVisibility(View.GONE);
    pic.setImageURI(Uri.parse("res:///2130839896"));
    filePath = null;
  }

  @Override
  public int getContentView() {
    return R.layout.activity_starwish_msg;
  }

  @Override
  public void onCropSuccess(String path) {
    // Stores the path so the next send includes the picture, then shows the file and reveals the
    // delete button.
    filePath = path;
    pic.setImageURI(Uri.parse("file://" + path));
    delete.setVisibility(View.VISIBLE);
  }

  public void success(StarWish msg) {
    // Clears the sending flag, then attaches the local picture path, which is null if there is
    // none, to the result before posting it.
    isSending = false;
    msg.img_path = filePath;
    EventBus.getDefault().post(new StarWishEvent(msg));
    finish();
  }

  public void failure(int code, String msg) {
    // Clears the flag so the user can retry, and shows the failure message.
    isSending = false;
    ToastUtil.show(mContext, msg);
  }

  @Override
  public String getBarTitle() {
    return "明星留言";
  }
}
