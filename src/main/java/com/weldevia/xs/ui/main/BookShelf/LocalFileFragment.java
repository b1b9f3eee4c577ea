/*
 * Lets the user browse folders and .txt files under the external storage root and add chosen files
 * to the current user's shelf as local book rows in the greenDAO BookInfo table. The shared state
 * is `current`, `files` and `selected`, and the inner adapter draws directly from it. `open`
 * resets the listing and the selection, then reports to the optional `FileListener`.
 * `onSelectionChanged` refreshes the list, the button label and the listener. `adapter` and
 * `addButton` are created in `onCreateView`, so the public methods `setAllSelected` and `goUp`
 * depend on it having run first.
 */
package com.weldevia.xs.ui.main.BookShelf;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.event.BookShelfEvent;
import com.weldevia.xs.greendao.gen.BookInfoDao;
import com.weldevia.xs.listener.FileListener;
import com.weldevia.xs.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 本地导入的文件浏览：从存储根目录起列出文件夹和 .txt 文件，点文件夹进入，点 .txt 勾选，
 * 底部“加入书架”把勾选的文件作为本地书（id 不大于 0，路径在 wenjianlujing）存入书架。
 */
public class LocalFileFragment extends Fragment {
    /**
     * Optional host callback. Every call is null-checked, and `release()` clears it.
     */
    private FileListener fileListener;
    /**
     * The storage root. `goUp` will not go above this directory.
     */
    private File root;
    private File current;
    private final List<File> files = new ArrayList<>();
    /**
     * Holds only .txt files that are not yet on the shelf. It is emptied by every `open`, by
     * `setAllSelected` and after adding to the shelf.
     */
    private final Set<File> selected = new HashSet<>();
    private FileAdapter adapter;
    private TextView addButton;

    public LocalFileFragment() {
    }

    public void setFileListener(FileListener fileListener) {
        this.fileListener = fileListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(getContext());
        adapter = new FileAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicking a directory navigates into it, and clicking a file already on the shelf
                // does nothing. For any other file, `remove` returns false when the file was not
                // selected, so the click toggles its selection.
                File file = files.get(position);
                if (file.isDirectory()) {
                    open(file);
                } else if (!isOnShelf(file.getAbsolutePath())) {
                    if (!selected.remove(file)) {
                        selected.add(file);
                    }
                    onSelectionChanged();
                }
            }
        });
        // A height of 0 with weight 1 makes the list take all space left above the fixed-height
        // button.
        layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        addButton = new TextView(getContext());
        addButton.setGravity(Gravity.CENTER);
        addButton.setTextSize(16);
        addButton.setTextColor(Color.WHITE);
        addButton.setBackgroundColor(getResources().getColor(R.color.commen_red));
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addSelectedToShelf();
            }
        });
        // The button height is 48 dp converted to pixels, for example 96 px at density 2.0.
        layout.addView(addButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (48 * getResources().getDisplayMetrics().density)));
        // This must come after the adapter and button are created, because `open` calls
        // `onSelectionChanged`, which uses both.
        root = Environment.getExternalStorageDirectory();
        open(root);
        return layout;
    }

    private void open(File dir) {
        current = dir;
        selected.clear();
        files.clear();
        // `listFiles` returns null when the directory cannot be listed, which leaves the list
        // empty.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File f : children) {
                if (f.isHidden()) continue;
                // The name is lower-cased before the check, so "A.TXT" is listed as well. Hidden
                // entries were already skipped.
                if (f.isDirectory() || f.getName().toLowerCase().endsWith(".txt")) files.add(f);
            }
        }
        // 文件夹在前，各自按名称排序
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Folders sort before files, and names within each group ignore case, for example
                // "b" (folder), "a.txt", "C.txt".
                if (a.isDirectory() != b.isDirectory()) return a.isDirectory() ? -1 : 1;
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        if (fileListener != null) {
            fileListener.onPathChanged(dir.getAbsolutePath(), dir.equals(root));
            // Select mode is reported on only when this directory holds at least one file that can
            // still be added.
            fileListener.onSelectModeChanged(countBooks() > 0);
        }
        onSelectionChanged();
    }

    /** 当前目录里还能加入书架的 .txt 文件数 */
    private int countBooks() {
        int count = 0;
        for (File f : files) {
            // This runs one database query per listed file.
            if (f.isFile() && !isOnShelf(f.getAbsolutePath())) count++;
        }
        return count;
    }

    private void onSelectionChanged() {
        adapter.notifyDataSetChanged();
        addButton.setText("加入书架(" + selected.size() + ")");
        if (fileListener != null) {
            // The listener receives false only when every addable file is selected. With 3 addable
            // files and 3 selected it gets false; with 2 selected, or with nothing selected or
            // addable, it gets true.
            fileListener.onAllSelectedChanged(!(selected.size() > 0 && selected.size() == countBooks()));
        }
    }

    /**
     * true 全选当前目录的 .txt 文件，false 全部取消
     */
    public void setAllSelected(boolean allSelected) {
        selected.clear();
        if (allSelected) {
            for (File f : files) {
                if (f.isFile() && !isOnShelf(f.getAbsolutePath())) selected.add(f);
            }
        }
        onSelectionChanged();
    }

    /**
     * 返回上一级；已在根目录时返回 true（宿主可以关闭）
     */
    public boolean goUp() {
        // This returns true, with nothing changed, at the root or when there is no parent.
        // Otherwise it opens the parent, which also clears the selection, and returns false.
        if (current == null || current.equals(root) || current.getParentFile() == null) {
            return true;
        }
        open(current.getParentFile());
        return false;
    }

    /**
     * Drops the listener and the data lists; the views are left as they are.
     */
    public void release() {
        fileListener = null;
        files.clear();
        selected.clear();
    }

    private void addSelectedToShelf() {
        if (selected.isEmpty()) {
            ToastUtils.show("请选择要导入的书");
            return;
        }
        int count = 0;
        for (File f : selected) {
            // The count includes only rows actually inserted, so files that reached the shelf in
            // the meantime are skipped.
            if (addToShelf(f.getAbsolutePath())) count++;
        }
        ToastUtils.show("已加入书架" + count + "本");
        // The shelf event is posted whenever something was selected, even if no row was inserted.
        EventBus.getDefault().post(new BookShelfEvent("导入"));
        selected.clear();
        if (fileListener != null) {
            fileListener.onSelectModeChanged(countBooks() > 0);
        }
        onSelectionChanged();
    }

    /**
     * A book is on the shelf when a row matches both the current user's openId and this exact
     * absolute path.
     */
    private static boolean isOnShelf(String path) {
        return XsApp.getDaoInstant().getBookInfoDao().queryBuilder()
                .where(BookInfoDao.Properties.openId.eq(UserSession.getOpenId()), BookInfoDao.Properties.Wenjianlujing.eq(path))
                .count() > 0;
    }

    /**
     * 把一个 .txt 文件作为本地书存入当前用户的书架；已在书架时返回 false。
     * 本地书的 id 取当前最小 id 再减一（不大于 0），书名为去掉扩展名的文件名。
     */
    public static synchronized boolean addToShelf(String path) {
        // The method is static and synchronized, so the duplicate check, the id choice and the
        // insert run as a single step for every caller in this process.
        if (isOnShelf(path)) {
            return false;
        }
        BookInfoDao dao = XsApp.getDaoInstant().getBookInfoDao();
        List<BookInfo> lowest = dao.queryBuilder().where(BookInfoDao.Properties.openId.eq(UserSession.getOpenId()))
                .orderAsc(BookInfoDao.Properties.Id).limit(1).list();
        // Local ids count down from -1. If there are no rows or the lowest id is positive, the id
        // is -1; if the lowest is 0 it is -1; if the lowest is -3 it is -4.
        int id = lowest.isEmpty() || lowest.get(0).id > 0 ? -1 : lowest.get(0).id - 1;
        String name = new File(path).getName();
        BookInfo book = new BookInfo();
        book.id = id;
        book.openId = UserSession.getOpenId();
        // The 4-character ".txt" suffix is removed in any letter case, so "Novel.TXT" becomes
        // "Novel".
        book.title = name.toLowerCase().endsWith(".txt") ? name.substring(0, name.length() - 4) : name;
        book.author = "本地";
        book.wenjianlujing = path;
        book.bookRecommend = 0;
        book.cutTime = System.currentTimeMillis();
        dao.insert(book);
        return true;
    }

    /**
     * Reads the fragment's `files` and `selected` directly, so it must be refreshed after either
     * one changes.
     */
    private class FileAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused only when it is a TextView.
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            int pad = (int) (16 * parent.getResources().getDisplayMetrics().density);
            tv.setPadding(pad, pad, pad, pad);
            tv.setTextSize(15);
            File f = files.get(position);
            String text;
            // Each file gets one of three labels: folder, already on shelf (no checkbox) or a
            // checkbox showing the selection.
            if (f.isDirectory()) {
                text = "📁 " + f.getName();
            } else if (isOnShelf(f.getAbsolutePath())) {
                text = f.getName() + "（已在书架）";
            } else {
                text = (selected.contains(f) ? "☑ " : "☐ ") + f.getName();
            }
            tv.setText(text);
            tv.setTextColor(getResources().getColor(R.color.black333));
            return tv;
        }
    }
}
