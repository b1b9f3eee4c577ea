/*
 * Measures a grid so a RecyclerView can size itself to its content. onMeasure walks every item
 * position and has measureChild measure the view the recycler returns for position 0 into the
 * shared childSize array. It adds one cell length along the layout orientation at each row or
 * column start and takes the cross size from the first cell. Exact specs override these sums, and
 * the result is also stored in fields read through the getters.
 */
package com.weldevia.xs.wight;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

public class FullyGridLayoutManager extends GridLayoutManager {
    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Last size chosen by onMeasure, kept for the getters; both stay 0 until the first measure
     * pass.
     */
    private int measuredWidth=0;
    private int measuredHeight=0;

    //子元素item尺寸
    private int[] childSize=new int[2];

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public void setMeasuredWidth(int measuredWidth) {
        this.measuredWidth = measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    public void setMeasuredHeight(int measuredHeight) {
        this.measuredHeight = measuredHeight;
    }

    /**
     * Only EXACTLY is honoured: in AT_MOST or UNSPECIFIED mode the summed content size is used
     * even if it exceeds the given size.
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int width = 0;
        int height = 0;
        int thisStyledWidth=0;
        int thisStyledHeight=0;

        //onMeasure中的widthSpec、heightSpec均为32位的int型数据，前两位为mode，后30位为size大小
        //获取测量使用的模式，包括：MeasureSpec.EXACTLY、MeasureSpec.AT_MOST、MeasureSpec.UNSPECIFIED（精确模式、至多模式、完全模式）
        int wMode = MeasureSpec.getMode(widthSpec);
        int hMode = MeasureSpec.getMode(heightSpec);

        //获取测量的现有尺寸
        int wSize = MeasureSpec.getSize(widthSpec);
        int hSize = MeasureSpec.getSize(heightSpec);


        // With zero items the loop is skipped and both content sizes stay 0 unless a spec is
        // EXACTLY.
        int count = getItemCount();
        int span = getSpanCount();

        for (int i = 0; i < count; i++) {
            // measureChild writes into the shared childSize array; if it fails or is skipped, the
            // values from the previous position or pass remain.
            measureChild(recycler, i, MeasureSpec.makeMeasureSpec(i,MeasureSpec.UNSPECIFIED),MeasureSpec.makeMeasureSpec(i,MeasureSpec.UNSPECIFIED),childSize);

            //实际情况取决于GridView的子view的摆放方式（横向与竖向）
            if(getOrientation() == GridLayoutManager.HORIZONTAL){
                // One cell width is added per column start, e.g. span 3 with 7 items adds at i =
                // 0, 3 and 6, giving three columns.
                if(i % span == 0){
                    thisStyledWidth+=childSize[0];
                }
                if(i == 0){
                    thisStyledHeight = childSize[1];
                }
            } else{
                // Vertical example: span 3, 7 items, each 100 px tall with margins, adds at i = 0,
                // 3 and 6, so the height is 300.
                if (i % span == 0) {
                    thisStyledHeight += childSize[1];
                }
                if (i == 0) {
                    // The cross-axis width is a single cell's width and is not multiplied by the
                    // span count.
                    thisStyledWidth = childSize[0];
                }
            }


        }

        //wrap_content
        width= thisStyledWidth;
        height= thisStyledHeight;

        //wMode是EXACTLY，就是精确尺寸
        if(wMode == MeasureSpec.EXACTLY){
            width = wSize;
        }
        //hMode是EXACTLY，就是精确尺寸
        if(hMode == MeasureSpec.EXACTLY){
            height = hSize;
        }
        setMeasuredHeight(height);
        setMeasuredWidth(width);

        // The setters above only record the same values for the getters.
        setMeasuredDimension(width, height);

    }

    //需要在onMeasure中测量出item的尺寸
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSize, int heightSize, int[] measuredSize){
        // Positions at or past the item count leave measuredSize unchanged.
        if(position < getItemCount()){
            try{
                //总是取第一个子View来测量
                View view = recycler.getViewForPosition(0);
                if(view != null){
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                    // The item's own width request, such as match_parent or a fixed size, is
                    // resolved against the given spec minus this manager's padding.
                    int widthSpec = ViewGroup.getChildMeasureSpec(widthSize, getPaddingLeft() + getPaddingRight(), lp.width);
                    int heightSpec = ViewGroup.getChildMeasureSpec(heightSize, getPaddingTop() + getPaddingBottom(), lp.height);
                    //将解析出的尺寸传给view
                    view.measure(widthSpec,heightSpec);

                    //得到子view的宽、高
                    measuredSize[0] = view.getMeasuredWidth()+lp.leftMargin+lp.rightMargin;
                    // Margins are included so each cell size covers the space around the item.
                    measuredSize[1] = view.getMeasuredHeight()+lp.bottomMargin+lp.topMargin;
                    //回收子view
                    recycler.recycleView(view);
                }
            }catch (Exception e){
                // Any failure is only printed, and the caller then keeps whatever childSize
                // already held.
                e.printStackTrace();
            }
        }
    }
}
