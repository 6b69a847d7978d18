/*
 * Shows a list of comments in a RecyclerView, marking which commenters are the work's author and
 * wiring taps for replies, profile visits and deleting one's own comments. The adapter keeps the
 * comment list and the two user ids it compares against. fillData appends or replaces rows, and a
 * deletion event on the default EventBus removes the matching row. Each row's ViewHolder has its
 * views bound by ButterKnife when created, and bindData resets every view and listener from the
 * model whenever the row is shown, since holders are reused. Clicks leave the adapter only as
 * EventBus posts, a dialog or an activity switch.
 */
package com.elnerix.gua.adapter;

import android.app.Activity;
import android.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.model.CommentModel;
import com.elnerix.gua.model.eventbus.DeleteCommentFinishEveBus;
import com.elnerix.gua.model.eventbus.ReplyCommentEveBus;
import com.elnerix.gua.util.CustomDialog;
import com.elnerix.gua.util.DateUtil;
import com.elnerix.gua.util.ImageShowUtils;
import com.elnerix.gua.util.PreferencesUtils;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.ToggleActivityUtils;
import com.elnerix.gua.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.ViewHolder> {

  /**
   * Starts empty so getItemCount works before any fillData. It may later be replaced by the
   * caller's own list, which is then held, not copied.
   */
  private List<CommentModel> comments = new ArrayList<>();

  private LayoutInflater inflater;
  private Activity activity;
  /**
   * Read once from preferences at construction, so rows compare against the user stored at that
   * moment.
   */
  private long currentUserId;
  private long authorId;

  /**
   * EventBus registration happens only when an activity is given, so only then do deletion events
   * reach this adapter.
   */
  public CommentListAdapter(Activity activity, long authorId) {
    if (activity != null) {
      this.inflater = LayoutInflater.from(activity);
      this.activity = activity;
      this.authorId = authorId;

      this.currentUserId = PreferencesUtils.getLong(this.activity, "save_request_user_id_info");

      EventBus.getDefault().register(this);
    }
  }

  /**
   * With isRemoveAll false, incoming comments are appended unless an equal one is already held, so
   * overlapping pages do not duplicate rows: holding [A, B] and receiving [B, C] gives [A, B, C].
   * With true, the passed list replaces the current one outright.
   */
  public void fillData(List<CommentModel> comments, boolean isRemoveAll) {
    if (this.comments != null && !isRemoveAll) {
      for (CommentModel c : comments) {
        if (!this.comments.contains(c)) {
          this.comments.add(c);
        }
      }
    } else {
      this.comments = comments;
    }
    notifyDataSetChanged();
  }

  @Subscribe(threadMode = ThreadMode.POSTING)
  public void onEventDeleteComment(DeleteCommentFinishEveBus bus) {
    if (bus != null) {
      for (CommentModel commentModel : comments) {
        if (commentModel.getCommentId() == bus.commentId) {
          comments.remove(commentModel);
          notifyDataSetChanged();
          break;
        }
      }
    }
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.adapter_comment_item, parent, false);
    ViewHolder holder = new ViewHolder(view);
    return holder;
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder, final int position) {
    final CommentModel model = comments.get(position);

    holder.bindData(this.activity, model, this.currentUserId, this.authorId);
  }

  @Override
  public int getItemCount() {
    // Null is possible after fillData(null, true), and it counts as no rows.
    return comments == null ? 0 : comments.size();
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.portrait_iv)
    CircleImageView portraitIv;
    @BindView(R.id.noble_iv)
    ImageView nobleIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.comment_author_iv)
    ImageView commentAuthorIv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.reply_name_tv)
    TextView replyNameTv;
    @BindView(R.id.reply_author_iv)
    ImageView replyAuthorIv;
    @BindView(R.id.reply_content_tv)
    TextView replyContentTv;
    @BindView(R.id.reply_ll)
    RelativeLayout replyLl;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.comment_ll)
    RelativeLayout commentLl;
    @BindView(R.id.item_layout)
    RelativeLayout itemLayout;

    ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }

    /**
     * Every view and listener is set in both branches of each check, because a recycled holder
     * still carries the previous comment's state. Dropping either branch would leave a stale
     * badge, reply block or click action on the row.
     */
    public void bindData(final Activity activity, final CommentModel model, long currentUserId, long authorId) {
      if (!StringUtils.isEmpty(model.getCommentUserIcon())) {
        ImageShowUtils.showBitmapResource(activity, this.portraitIv, model.getCommentUserIcon(), R.mipmap.default_portrait);
      } else {
        this.portraitIv.setImageResource(R.mipmap.default_portrait);
      }
      this.nameTv.setText(model.getCommentUserName());

      // user role picks the badge icon
      switch (model.getCommentUserRole()) {
        case 2:
          this.nobleIv.setVisibility(View.VISIBLE);
          this.nobleIv.setImageResource(R.mipmap.small_v_icon);
          break;
        case 3:
          this.nobleIv.setVisibility(View.VISIBLE);
          this.nobleIv.setImageResource(R.mipmap.small_v_icon2);
          break;
        case 4:
          this.nobleIv.setVisibility(View.VISIBLE);
          this.nobleIv.setImageResource(R.mipmap.small_v_icon3);
          break;
        case 5:
          this.nobleIv.setVisibility(View.VISIBLE);
          this.nobleIv.setImageResource(R.mipmap.small_v_icon4);
          break;
        default:
          this.nobleIv.setVisibility(View.GONE);
          break;
      }
      this.contentTv.setText(model.getCommentContent());

      // The author marker appears when the commenter id equals the authorId given to the adapter.
      if (model.getCommentUserId() == authorId) {
        this.commentAuthorIv.setVisibility(View.VISIBLE);
      } else {
        this.commentAuthorIv.setVisibility(View.GONE);
      }
      this.timeTv.setText(DateUtil.publishTimeFormat(model.getCommentTime()));

      // A reply, when present, is shown inside the row with its own author marker under the same
      // id rule.
      if (model.getCommentReply() != null) {
        this.replyLl.setVisibility(View.VISIBLE);
        this.replyNameTv.setText(model.getCommentReply().getCommentUserName());
        this.replyContentTv.setText(model.getCommentReply().getCommentContent());
        if (model.getCommentReply().getCommentUserId() == authorId) {
          this.replyAuthorIv.setVisibility(View.VISIBLE);
        } else {
          this.replyAuthorIv.setVisibility(View.GONE);
        }
      } else {
        this.replyLl.setVisibility(View.GONE);
      }

      this.portraitIv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ToggleActivityUtils.toPersonalCenterActivity(activity, model.getCommentUserId());
        }
      });

      // Only the current user's own comments get a long-press dialog, built from the comment id
      // and the value 3. Returning false leaves the long press unconsumed.
      if (model.getCommentUserId() == currentUserId) {
        this.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
          @Override
          public boolean onLongClick(View v) {
            FragmentManager manager = activity.getFragmentManager();
            CustomDialog.newInstance(model.getCommentId()
                    , 3)
                    .show(manager, "tag_custom_dialog_fragment");
            return false;
          }
        });
      } else {
        this.itemLayout.setOnLongClickListener(null);
      }

      // This check mirrors the one above, so a row never has both actions. Others' comments get a
      // tap that posts a reply event carrying the comment id and commenter name, while own
      // comments get no tap action.
      if (model.getCommentUserId() != currentUserId) {
        this.itemLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            EventBus.getDefault().post(new ReplyCommentEveBus(model.getCommentId(),model.getCommentUserName()));
          }
        });
      } else {
        this.itemLayout.setOnClickListener(null);
      }
    }
  }
}
