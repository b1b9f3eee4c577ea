/*
 * An image view that holds tracking data (event id, id, trace, params) and sends show and click
 * events through SourceTracer. setTrace() only stores the data, while traceShow() stores it and
 * reports a show. The click listener overload reports the click first, then hands the listener a
 * trace string extended with this view's event id and id.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.evveza.adreader.prefs.SourceTracer;

import java.util.HashMap;
import java.util.Map;

/**
 * 带埋点的图片：记下资源位，曝光和点击时上报，点击时把带上本资源位的来源串交给监听
 */
public class YYImageView extends AppCompatImageView {
    public interface OnTraceClickListener {
        void onClick(View view, String trace);
    }

    private String eventId;
    /**
     * A separate private field; View's own getId() is not affected by it.
     */
    private int id;
    /**
     * Starts empty so that a click before setTrace() still passes a non-null trace.
     */
    private String trace = "";
    private Map<String, Object> params = new HashMap<>();

    public YYImageView(Context context) {
        super(context);
    }

    public YYImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTrace(String eventId, int id, String trace, HashMap params) {
        this.eventId = eventId;
        this.id = id;
        this.trace = trace == null ? "" : trace;
        // The caller's map is copied. Unlike ToolBar, only the id is added; the trace string is
        // not put into the params.
        this.params = new HashMap<>(params);
        this.params.put("id", String.valueOf(id));
    }

    public void traceShow(String eventId, int id, String trace, HashMap params) {
        setTrace(eventId, id, trace, params);
        reportShow();
    }

    public void reportShow() {
        if (eventId != null) {
            SourceTracer.getInstance().trackEvent(eventId, "show", params);
        }
    }

    public void reportClick() {
        if (eventId != null) {
            SourceTracer.getInstance().trackEvent(eventId, "click", params);
        }
    }

    /**
     * An overload taking OnTraceClickListener. Calling View's own
     * setOnClickListener(OnClickListener) still works but skips the reporting and trace building.
     */
    public void setOnClickListener(OnTraceClickListener listener) {
        super.setOnClickListener(v -> {
            reportClick();
            // Without an event id the trace is passed on unchanged; with one, SourceTracer builds
            // the new string from the trace, event id and id.
            String click = eventId == null ? trace : SourceTracer.getInstance().buildTrace(trace, eventId, String.valueOf(id));
            listener.onClick(v, click);
        });
    }
}
