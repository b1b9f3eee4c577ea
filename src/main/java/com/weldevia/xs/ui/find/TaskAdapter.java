/*
 * Feeds a RecyclerView a two-section task list: a title row followed by one row per new task, then
 * a title row followed by one row per daily task, and each section appears only when its list is
 * non-empty. getItemViewType, getItemCount and onBindViewHolder all derive positions from the same
 * offset helpers, so they agree on the layout. Item holders show a reward and a status badge
 * chosen by task title and status. Tapping a row opens a screen, calls the OnTaskActionListener,
 * or sends the user to login. Callers replace the data with setNewTasks or setDailyTasks, which
 * rebind the whole list.
 */
package com.weldevia.xs.ui.find;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldevia.xs.R;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.bean.lty.TaskInfo;
import com.weldevia.xs.bean.support.ChangeTabEvent;
import com.weldevia.xs.ui.login.LoginActivity;
import com.weldevia.xs.ui.main.sign.SignActivity;
import com.weldevia.xs.ui.pay.PayActivity;
import com.weldevia.xs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.BaseViewHolder> {

  /**
   * Both title types share one layout and holder, and both item types share another. The type is
   * still kept per section so TitleViewHolder can tell its section apart.
   */
  protected static final int TYPE_NEW_TITLE = 1;
  protected static final int TYPE_NEW_ITEM = 2;
  protected static final int TYPE_DAILY_TITLE = 3;
  protected static final int TYPE_DAILY_ITEM = 4;

  /**
   * The adapter owns these lists. The setters copy entries in with addAll, so later changes to a
   * caller's list are not seen here.
   */
  private final List<TaskInfo> newTasks = new ArrayList<>();
  private final List<TaskInfo> dailyTasks = new ArrayList<>();

  public Context context;

  /**
   * Set by whichever of setNewTasks or setDailyTasks ran last. clearTasks leaves it unchanged. It
   * is read only by the daily title row to decide whether its divider is shown.
   */
  public boolean hasItems;
  public OnTaskActionListener listener;
  /**
   * Read only in onClick's bookshelf branch.
   */
  private int sourceType;

  public TaskAdapter(Context context, int sourceType) {
    this.context = context;
    this.sourceType = sourceType;

  }

  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    BaseViewHolder vh = null;
    LayoutInflater inflater = LayoutInflater.from(context);
    switch (viewType) {
      case TYPE_NEW_TITLE:
      case TYPE_DAILY_TITLE:
        vh = new TitleViewHolder(inflater.inflate(R.layout.item_task_title, parent, false));
        break;
      case TYPE_NEW_ITEM:
      case TYPE_DAILY_ITEM:
        vh = new VH(inflater.inflate(R.layout.item_task_context, parent, false));
        break;

    }
    return vh;
  }

  @Override
  public void onBindViewHolder(BaseViewHolder holder, int position) {
    // An item's list index is its position minus its section's start. With 2 new tasks and 3 daily
    // tasks, positions are 0 new title, 1–2 new items, 3 daily title and 4–6 daily items, so
    // position 5 binds dailyTasks index 5 − 4 = 1.
    int type = getItemViewType(position);
    if (type == TYPE_NEW_TITLE) {
      holder.bind(null);
    } else if (type == TYPE_NEW_ITEM) {
      int index = position - getNewItemsStart();
      // This guard skips binding when the computed index falls past the list end.
      if (index < newTasks.size()) {
        holder.bind(newTasks.get(index));
      }
    } else if (type == TYPE_DAILY_TITLE) {
      holder.bind(null);
    } else if (type == TYPE_DAILY_ITEM) {
      int index = position - getDailyItemsStart();
      if (index < dailyTasks.size()) {
        holder.bind(dailyTasks.get(index));
      }
    }
  }

  /**
   * Base position of the first section. Every other section position is computed from it.
   */
  private int getStartOffset() {
    return 0;
  }

  /**
   * New items begin one row after the new-task title, but only when that title exists: 1 with any
   * new tasks, 0 with none.
   */
  private int getNewItemsStart() {
    int start = getStartOffset();
    if (newTasks.size() > 0) {
      start++;
    }
    return start;
  }

  /**
   * The daily title directly follows the last new task: 1 + 2 = 3 with two new tasks, and 0 when
   * there are none.
   */
  private int getDailyTitlePosition() {
    return getNewItemsStart() + newTasks.size();
  }

  /**
   * With 2 new tasks and 3 daily tasks this gives 3 + 1 = 4.
   */
  private int getDailyItemsStart() {
    int start = getDailyTitlePosition();
    if (dailyTasks.size() > 0) {
      start++;
    }
    return start;
  }

  @Override
  public int getItemViewType(int position) {
    // The new section is checked before the daily section. Any position outside both ranges yields
    // -1.
    if (newTasks.size() > 0) {
      if (getStartOffset() == position) {
        return TYPE_NEW_TITLE;
      }

      int start = getNewItemsStart();
      if (position >= start && position < start + newTasks.size()) {
        return TYPE_NEW_ITEM;
      }
    }

    if (dailyTasks.size() > 0) {
      if (getDailyTitlePosition() == position) {
        return TYPE_DAILY_TITLE;
      }

      int start = getDailyItemsStart();
      if (position >= start && position < start + dailyTasks.size()) {
        return TYPE_DAILY_ITEM;
      }
    }

    return -1;
  }

  @Override
  public int getItemCount() {
    // Each non-empty section adds its tasks plus one title row. With 2 new tasks and 3 daily tasks
    // the count is 3 + 4 = 7, so the last position, 6, falls in the daily range 4–6.
    int count = 0;
    if (newTasks.size() > 0) {
      count += newTasks.size() + 1;
    }

    if (dailyTasks.size() > 0) {
      count += dailyTasks.size() + 1;
    }

    return count;
  }

  /**
   * tasks must be non-null because size() is called on it. An empty list hides the new section.
   */
  public void setNewTasks(List<TaskInfo> tasks) {
    newTasks.clear();
    if (tasks.size() > 0) {
      newTasks.addAll(tasks);
      hasItems = true;
    } else {
      hasItems = false;
    }
    notifyDataSetChanged();
  }

  /**
   * Same rules as setNewTasks, applied to the daily section.
   */
  public void setDailyTasks(List<TaskInfo> tasks) {
    dailyTasks.clear();
    if (tasks.size() > 0) {
      dailyTasks.addAll(tasks);
      hasItems = true;
    } else {
      hasItems = false;
    }
    notifyDataSetChanged();
  }

  public void clearTasks() {
    newTasks.clear();
    dailyTasks.clear();
    notifyDataSetChanged();
  }

  public void setListener(OnTaskActionListener listener) {
    this.listener = listener;
  }


  /**
   * onTaskClick is called for status 0 rows, while onShareClick and onAddBookshelf come from
   * status 1 rows with matching titles.
   */
  interface OnTaskActionListener {
    void onShareClick();

    void onTaskClick(TaskInfo task);

    void onAddBookshelf();
  }


  /**
   * An inner, non-static class, so holders can read the adapter's context, listener, hasItems and
   * sourceType. Every row passes through AutoUtils.autoSize before any holder-specific setup.
   */
  public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
      super(itemView);
      com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);
    }

    /**
     * Item rows receive a TaskInfo. Title rows receive null.
     */
    abstract void bind(Object obj);
  }

  class VH extends BaseViewHolder implements View.OnClickListener {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_tangdou)
    TextView tvTangdou;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_status2)
    TextView tvStatus2;
    /**
     * The most recently bound task, which onClick reads.
     */
    TaskInfo task;

    public VH(View itemView) {
      super(itemView);
      // Fills the @BindView fields and makes the whole row tappable.
      ButterKnife.bind(this, itemView);
      itemView.setOnClickListener(this);
    }

    @Override
    void bind(Object obj) {
      // A null argument leaves whatever a recycled row previously showed.
      if (obj != null) {
        task = (TaskInfo) obj;
        // With an empty title, a recycled row keeps its earlier name text.
        if (StringUtils.isNotEmpty(task.title)) {
          tvName.setText(task.title);
        }
        // Both views show the same reward text, and status decides which is visible. Statuses 0
        // and 1 show the tvStatus badge, 2 shows only tvStatus2, and any other value changes
        // neither view's visibility.
        tvTangdou.setText("+" + task.bookCoin + "书券");
        tvStatus2.setText("+" + task.bookCoin + "书券");
        if (task.status == 1) {
          tvStatus.setVisibility(View.VISIBLE);
          tvStatus2.setVisibility(View.GONE);
          updateStatus(task.status);
        } else if (task.status == 0) {
          tvStatus.setVisibility(View.VISIBLE);
          tvStatus2.setVisibility(View.GONE);
          updateStatus(task.status);
        } else if (task.status == 2) {
          tvStatus.setVisibility(View.GONE);
          tvStatus2.setVisibility(View.VISIBLE);
          updateStatus(task.status);
        }
      }
    }

    /**
     * For each recognised title, status 0 gives white text on shape_status_icon1 with one shared
     * label, and status 1 gives commem_red text on shape_status_icon with a title-specific label.
     * Status 2 and unrecognised titles leave tvStatus as it was.
     */
    private void updateStatus(int status) {

      if (StringUtils.isNotEmpty(task.title) && task.title.equals("绑定手机")) {
        switch (status) {
          case 0:
            tvStatus.setTextColor(context.getResources().getColor(R.color.white));
            tvStatus.setText("领取");
            tvStatus.setBackgroundResource(R.drawable.shape_status_icon1);
            break;
          case 1:
            tvStatus.setTextColor(context.getResources().getColor(R.color.commem_red));
            tvStatus.setText("绑定");
            tvStatus.setBackgroundResource(R.drawable.shape_status_icon);
            break;
        }
      } else if (StringUtils.isNotEmpty(task.title) && task.title.equals("完善资料")) {
        switch (status) {
          case 0:
            tvStatus.setTextColor(context.getResources().getColor(R.color.white));
            tvStatus.setText("领取");
            tvStatus.setBackgroundResource(R.drawable.shape_status_icon1);
            break;
          case 1:
            tvStatus.setTextColor(context.getResources().getColor(R.color.commem_red));
            tvStatus.setText("填写");
            tvStatus.setBackgroundResource(R.drawable.shape_status_icon);
            break;
        }

      } else if (StringUtils.isNotEmpty(task.title) && task.title.equals("添加书架")) {
        switch (status) {
          case 0:
            tvStatus.setTextColor(context.getResources().getColor(R.color.white));
            tvStatus.setText("领取");
            tvStatus.setBackgroundResource(R.drawable.shape_status_icon1);
            break;
          case 1:
            tvStatus.setTextColor(context.getResources().getColor(R.color.commem_red));
            tvStatus.setText("添加");
            tvStatus.setBackgroundResource(R.drawable.shape_status_icon);
            break;

        }
      } else if (StringUtils.isNotEmpty(task.title) && task.title.equals("连续签到")) {
        // For this title, status 0 overrides the visibility that bind chose and shows tvStatus2
        // instead of the badge.
        switch (status) {
          case 0:
            tvStatus.setVisibility(View.GONE);
            tvStatus2.setVisibility(View.VISIBLE);
            break;

          case 1:
            tvStatus.setTextColor(context.getResources().getColor(R.color.commem_red));
            tvStatus.setText("签到");
            tvStatus.setBackgroundResource(R.drawable.shape_status_icon);
            break;

        }
      } else if (StringUtils.isNotEmpty(task.title) && task.title.equals("好友分享")) {
        switch (status) {
          case 0:
            tvStatus.setTextColor(context.getResources().getColor(R.color.white));
            tvStatus.setText("领取");
            tvStatus.setBackgroundResource(R.drawable.shape_status_icon1);
            break;

          case 1:
            tvStatus.setTextColor(context.getResources().getColor(R.color.commem_red));
            tvStatus.setText("分享");
            tvStatus.setBackgroundResource(R.drawable.shape_status_icon);
            break;

        }
      } else if (StringUtils.isNotEmpty(task.title) && task.title.equals("评论书籍")) {
        switch (status) {
          case 0:
            tvStatus.setTextColor(context.getResources().getColor(R.color.white));
            tvStatus.setText("领取");
            tvStatus.setBackgroundResource(R.drawable.shape_status_icon1);
            break;

          case 1:
            tvStatus.setTextColor(context.getResources().getColor(R.color.commem_red));
            tvStatus.setText("评论");
            tvStatus.setBackgroundResource(R.drawable.shape_status_icon);
            break;

        }
      } else if (StringUtils.isNotEmpty(task.title) && task.title.equals("充值成功")) {
        switch (status) {
          case 0:
            tvStatus.setTextColor(context.getResources().getColor(R.color.white));
            tvStatus.setText("领取");
            tvStatus.setBackgroundResource(R.drawable.shape_status_icon1);
            break;

          case 1:
            tvStatus.setTextColor(context.getResources().getColor(R.color.commem_red));
            tvStatus.setText("充值");
            tvStatus.setBackgroundResource(R.drawable.shape_status_icon);
            break;

        }
      }
    }

    /**
     * Nothing happens until a listener is set and a task is bound. For status 1, a logged-in user
     * is routed by title and a logged-out user goes to login. Status 0 is passed to
     * listener.onTaskClick, and status 2 is ignored. context is cast to Activity, so the adapter
     * must be built with an Activity.
     */
    @Override
    public void onClick(View v) {
      if (listener != null && task != null) {
        if (task.status == 1) {
          if (UserSession.isLogin()) {
            if (StringUtils.isNotEmpty(task.title) && task.title.equals("绑定手机")) {
              BindPhoneActivity.start((Activity) context);
            } else if (StringUtils.isNotEmpty(task.title) && task.title.equals("完善资料")) {
              AppUserActivity.start((Activity) context);
            } else if (StringUtils.isNotEmpty(task.title) && task.title.equals("添加书架")) {
              if (sourceType == 1) {
                UserSession.setLoginSource("taskAvtivity");
                listener.onAddBookshelf();
              } else {
                UserSession.setLoginSource("taskAvtivity");
                listener.onAddBookshelf();
              }

            } else if (StringUtils.isNotEmpty(task.title) && task.title.equals("连续签到")) {
              SignActivity.start((Activity) context);
            } else if (StringUtils.isNotEmpty(task.title) && task.title.equals("好友分享")) {
              listener.onShareClick();
            } else if (StringUtils.isNotEmpty(task.title) && task.title.equals("充值成功")) {
              PayActivity.start((Activity) context,0);
            } else if (StringUtils.isNotEmpty(task.title) && task.title.equals("评论书籍")) {
              // This is the only branch that leaves the current screen: it finishes the host
              // Activity after posting the tab event.
              org.greenrobot.eventbus.EventBus.getDefault().post(new ChangeTabEvent(1));
              ((Activity) context).finish();
            }

          } else {
            LoginActivity.start((Activity) context, "任务");
          }
        } else if (task.status == 0) {
          listener.onTaskClick(task);
        }
      }
    }
  }

  /**
   * Finds its views directly by id instead of through field binding.
   */
  class TitleViewHolder extends BaseViewHolder {

    TextView titleText;
    View      divider;

    public TitleViewHolder(View itemView) {
      super(itemView);
      titleText = (TextView) itemView.findViewById(R.id.task_title);
      divider = itemView.findViewById(R.id.task_view);
    }

    @Override
    void bind(Object obj) {

      // getItemViewType() here is the type the holder was created with. The new-task title always
      // hides its divider, while the daily title shows it only when hasItems is true.
      if (getItemViewType() == TYPE_NEW_TITLE) {
        titleText.setText("新手任务");
        divider.setVisibility(View.GONE);
      } else if (getItemViewType() == TYPE_DAILY_TITLE) {
        titleText.setText("每日任务");
        if (hasItems) {
          divider.setVisibility(View.VISIBLE);
        } else {
          divider.setVisibility(View.GONE);
        }
      }
    }
  }
}
