/*
 * Shows one message passed in through the intent: its title as the screen title and the heading,
 * its creation time, and its HTML content with images and tappable links. start builds the intent
 * under the "findInfo" key, which initViews reads back.
 */
package com.weldevia.xs.ui.main.My;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.DateUtils;
import com.weldevia.xs.HtmlImageGetter;
import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.MassageInfo;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.utils.StringUtils;

public class MsgDetailActivity extends BaseActivity {
    /**
     * Read from the intent in initViews. If the extra is absent it stays null, and the text views
     * are left as the layout defines them.
     */
    MassageInfo messageInfo;
    @BindView(R.id.view_title)
    TitleView viewTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_context)
    TextView tvContext;

    @Override
    public int getLayoutId() {
        return R.layout.activity_msgdetail;
    }

    @Override
    public void initViews() {
        viewTitle.setmBottomTvStatus(true);
        viewTitle.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        // The cast expects the Serializable MassageInfo that start puts under the same key.
        messageInfo = (MassageInfo) getIntent().getSerializableExtra("findInfo");
        if (messageInfo != null) {
            if (StringUtils.isNotEmpty(messageInfo.title)) {
                viewTitle.setTitle(messageInfo.title);
            }
            // The same title check guards both the toolbar title and tvName, so an empty title
            // leaves both unchanged.
            if (StringUtils.isNotEmpty(messageInfo.title)) {
                tvName.setText(messageInfo.title);
            }
            // createTime is formatted without any check, as year-month-day followed by a 24-hour
            // hour:minute.
            tvTime.setText(DateUtils.format(messageInfo.createTime, "yyyy-MM-dd HH:mm"));
            if (StringUtils.isNotEmpty(messageInfo.content)) {
                // HtmlImageGetter supplies inline images for tvContext. With a null tag handler,
                // Html.fromHtml ignores tags it does not know.
                tvContext.setText(Html.fromHtml(messageInfo.content.toString(), new HtmlImageGetter(this, tvContext), null));
                // Without LinkMovementMethod, links parsed from the HTML would be displayed but
                // would not respond to taps.
                tvContext.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    @Override
    public void initData() {
    }
    public static void start(Activity context, MassageInfo messageInfo) {
        Intent intent = new Intent(context, MsgDetailActivity.class);
        intent.putExtra("findInfo", messageInfo);
        context.startActivity(intent);
        // Replaces the default transition with the given enter animation for the new screen and
        // exit animation for the caller.
        context.overridePendingTransition(R.anim.in_from_right,R.anim.stay_300) ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through MsgDetailActivity_ViewBinding.
        ButterKnife.bind(this);
    }
}
