package com.evveza.adreader.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evveza.adreader.bean.app.TtsConfigBean;
import com.evveza.adreader.prefs.AppPrefs;
import com.evveza.adreader.service.speech.SpeechService;

/**
 * 听书页：显示在听的书和章节，开始/停止后台听书服务；开始听书时书架等页面显示听书悬浮球
 */
public class SpeechActivity extends AppCompatActivity {
    private int bookId;
    private int chapterIndex;
    private boolean playing;
    private Button playButton;

    public static void start(Activity activity, int bookId, int chapterIndex, String bookName, String from, TtsConfigBean ttsConfig) {
        Intent intent = new Intent(activity, SpeechActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("chapterIndex", chapterIndex);
        intent.putExtra("bookName", bookName);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bookId = getIntent().getIntExtra("bookId", 0);
        chapterIndex = getIntent().getIntExtra("chapterIndex", 0);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(this);
        title.setText("《" + getIntent().getStringExtra("bookName") + "》");
        title.setTextSize(22);
        title.setTextColor(Color.BLACK);
        root.addView(title);
        TextView chapter = new TextView(this);
        chapter.setText("第" + Math.max(chapterIndex - bookId, 1) + "章");
        chapter.setPadding(0, pad / 2, 0, pad);
        root.addView(chapter);
        playButton = new Button(this);
        playButton.setOnClickListener(v -> setPlaying(!playing));
        root.addView(playButton);
        Button back = new Button(this);
        back.setText("返回阅读");
        back.setOnClickListener(v -> finish());
        root.addView(back);
        setContentView(root);
        setPlaying(true);
    }

    private void setPlaying(boolean play) {
        playing = play;
        Intent service = new Intent(this, SpeechService.class);
        service.putExtra("bookId", bookId);
        service.putExtra("chapterIndex", chapterIndex);
        if (play) {
            startService(service);
        } else {
            stopService(service);
        }
        AppPrefs.setTtsBookId(this, bookId);
        AppPrefs.setTtsShowFloatView(this, play);
        playButton.setText(play ? "暂停" : "播放");
    }
}
