package app.reader.core.view.holder;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 书城列表行的基类：创建时取控件（instantiateUI），绑定时渲染（renderView）；
 * idList 记录这一行当前展示的书籍 id（曝光上报用）
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    protected Activity activity;
    protected List<Integer> idList = new ArrayList<>();
    protected int sid;

    public interface ViewHolderListener {
        void onClickListener(Object item, String trace);

        void onReadBtnClickListener(Object item, String trace);
    }

    public BaseViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        instantiateUI(itemView, activity);
    }

    public void instantiateUI(View view, Activity activity) {
        this.activity = activity;
    }

    /**
     * 重新绑定前清空上一次展示的书籍 id
     */
    public void renderView(Object object, ViewHolderListener listener) {
        idList.clear();
    }
}
