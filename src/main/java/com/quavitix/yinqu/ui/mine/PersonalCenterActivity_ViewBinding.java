/*
 * Fills a PersonalCenterActivity's view fields from its window and sends clicks of six controls to
 * its onViewClicked(View); unbind undoes both. The constructor looks each view up by id and throws
 * an error naming the field when an id is missing or the view has another type. click keeps each
 * clickable view in a field so unbind can remove its listener. After unbind the target is dropped,
 * and a second unbind throws.
 */
package com.quavitix.yinqu.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.quavitix.yinqu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.FalsifyHeader;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the header, counters and list of a user's home page, and sends clicks from the follow,
 * card list, chat, block, avatar and header controls to onViewClicked(View).
 */
public class PersonalCenterActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set to null by unbind, which is how a repeated unbind is detected.
   */
  public PersonalCenterActivity target;

  /**
   * Views that got a click listener, kept only so unbind can remove it; the wish list and chat
   * buttons have no field on the target.
   */
  public View viewUserAvatar;

  public View viewBlockUsersBtn;

  public View viewMineTop;

  public View viewFollowBtn;

  public View viewWishListBtn;

  public View viewChatBtn;

  @UiThread
  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target) {
    // Looks the views up under the activity's decor view, so the content layout must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCenterActivity_ViewBinding(final PersonalCenterActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once as a plain View, cast to its field's type,
    // then given the listener.
    View view;
    // The description string goes into the exception when the id is absent, naming the field and
    // the method that needed it.
    view = Utils.findRequiredView(source, R.id.user_avatar, "field 'userAvatar' and method 'onViewClicked'");
    target.userAvatar = Utils.castView(view, R.id.user_avatar, "field 'userAvatar'", ImageView.class);
    viewUserAvatar = click(view, target);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userInformation = Utils.findRequiredViewAsType(source, R.id.user_information, "field 'userInformation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.block_users_btn, "field 'blockUsersBtn' and method 'onViewClicked'");
    target.blockUsersBtn = Utils.castView(view, R.id.block_users_btn, "field 'blockUsersBtn'", ImageView.class);
    viewBlockUsersBtn = click(view, target);
    target.minePersonalLl = Utils.findRequiredViewAsType(source, R.id.mine_personal_ll, "field 'minePersonalLl'", LinearLayout.class);
    target.wishListNum = Utils.findRequiredViewAsType(source, R.id.wish_list_num, "field 'wishListNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_top, "field 'mineTop' and method 'onViewClicked'");
    target.mineTop = Utils.castView(view, R.id.mine_top, "field 'mineTop'", LinearLayout.class);
    viewMineTop = click(view, target);
    target.myName = Utils.findRequiredViewAsType(source, R.id.my_name, "field 'myName'", TextView.class);
    target.myInformation = Utils.findRequiredViewAsType(source, R.id.my_information, "field 'myInformation'", TextView.class);
    target.myAttentionNum1 = Utils.findRequiredViewAsType(source, R.id.my_attention_num1, "field 'myAttentionNum1'", TextView.class);
    target.myAttentionNum2 = Utils.findRequiredViewAsType(source, R.id.my_attention_num2, "field 'myAttentionNum2'", TextView.class);
    target.followedMeNum1 = Utils.findRequiredViewAsType(source, R.id.followed_me_num1, "field 'followedMeNum1'", TextView.class);
    target.followedMeNum2 = Utils.findRequiredViewAsType(source, R.id.followed_me_num2, "field 'followedMeNum2'", TextView.class);
    target.otherPersonalLl = Utils.findRequiredViewAsType(source, R.id.other_personal_ll, "field 'otherPersonalLl'", LinearLayout.class);
    target.otherInfoLl = Utils.findRequiredViewAsType(source, R.id.other_info_ll, "field 'otherInfoLl'", LinearLayout.class);
    target.myPersonalCenter = Utils.findRequiredViewAsType(source, R.id.mine_personal_center, "field 'myPersonalCenter'", ConstraintLayout.class);
    target.mineNsv = Utils.findRequiredViewAsType(source, R.id.mine_nsv, "field 'mineNsv'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.follow_btn, "field 'followBtn' and method 'onViewClicked'");
    target.followBtn = Utils.castView(view, R.id.follow_btn, "field 'followBtn'", TextView.class);
    viewFollowBtn = click(view, target);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", FalsifyHeader.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mineRv = Utils.findRequiredViewAsType(source, R.id.mine_rv, "field 'mineRv'", RecyclerView.class);
    // These two buttons only send clicks; they are looked up but not stored on the target.
    viewWishListBtn = click(Utils.findRequiredView(source, R.id.wish_list_btn, "method 'onViewClicked'"), target);
    viewChatBtn = click(Utils.findRequiredView(source, R.id.chat_btn, "method 'onViewClicked'"), target);
  }

  /**
   * Sets a listener that forwards to onViewClicked, where the view's id tells the controls apart.
   * DebouncingOnClickListener drops a click that comes right after another, so a quick double tap
   * runs the handler once. Returns the view so the caller can keep it.
   */
  private static View click(View view, final PersonalCenterActivity target) {
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    return view;
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCenterActivity target = this.target;
    // A second unbind throws here instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps, so even if a later step throws, a repeated call still stops
    // at the check above.
    this.target = null;

    // Drops every view reference, so the activity no longer holds its layout through these fields.
    target.userAvatar = null;
    target.userName = null;
    target.userInformation = null;
    target.blockUsersBtn = null;
    target.minePersonalLl = null;
    target.wishListNum = null;
    target.mineTop = null;
    target.myName = null;
    target.myInformation = null;
    target.myAttentionNum1 = null;
    target.myAttentionNum2 = null;
    target.followedMeNum1 = null;
    target.followedMeNum2 = null;
    target.otherPersonalLl = null;
    target.otherInfoLl = null;
    target.myPersonalCenter = null;
    target.mineNsv = null;
    target.followBtn = null;
    target.headerView = null;
    target.smartRefreshLayout = null;
    target.mineRv = null;

    // Listeners are removed before the fields are cleared; all six are non-null here because the
    // constructor set each of them.
    for (View view : new View[] {viewUserAvatar, viewBlockUsersBtn, viewMineTop, viewFollowBtn, viewWishListBtn, viewChatBtn}) {
      view.setOnClickListener(null);
    }
    viewUserAvatar = null;
    viewBlockUsersBtn = null;
    viewMineTop = null;
    viewFollowBtn = null;
    viewWishListBtn = null;
    viewChatBtn = null;
  }
}
