/*
 * Loads the rows behind the list and keeps them in one shared list that the presenter displays.
 * loadDirectoryFiles scans the current path on a background executor and returns subfolders and
 * .txt files. loadRecentFiles takes the text files reported by LocalFileDao, drops missing ones
 * and inserts time-section header strings. Both loaders mark files whose MD5 matches a stored
 * LocalBookItem as already imported, then post the results to the UI thread before calling
 * presenter.updateList. The presenter sets path and directoryMode, and it changes path before each
 * directory load.
 */
package com.evveza.adreader.ui.localTxt;

import com.evveza.adreader.model.LocalBookItem;
import com.evveza.adreader.service.db.EvveZaDbHelper;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.common.YYHandler;
import com.evveza.common.database.dao.LocalFileDao;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.ui.mvp.YLModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LocalTxtModel extends YLModel<LocalTxtPresenter> {
  /**
   * Set by the presenter from the fragment arguments; false selects the recent-files loader.
   */
  boolean directoryMode = false;
  /**
   * Raw list holding LocalFileEntity rows and, for recent files, String headers. It is cleared and
   * refilled only inside UI-thread runnables, and the same instance is passed to the presenter
   * each time.
   */
  private final ArrayList items = new ArrayList();
  String path;

  /**
   * Selections survive directory changes: the presenter adds and removes entries here, and no load
   * clears the list.
   */
  ArrayList<LocalFileEntity> selectedBooks = new ArrayList<>();

  void loadDirectoryFiles() {
    // The path is captured before the task is submitted, so the scan targets the directory
    // requested at call time even if path changes meanwhile.
    final String loadPath = path;
    DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.HIGH) {
      @Override
      public void run() {
        // Runs off the main thread. A later navigation may start another load that finishes in
        // either order, so results are only applied if path still matches this load.
        File file = new File(loadPath);
        ArrayList files = new ArrayList();
        List tempList = new ArrayList();
        // A path that is not a directory posts no update, so the previous rows stay on screen.
        if (file.isDirectory()) {
          String[] fileLists = file.list();
          if (fileLists != null) {
            // Rows keep the order that File.list returns, with folders and text files mixed
            // together; other files are skipped.
            for (String item : fileLists) {
              File item1 = new File(file, item);
              LocalFileEntity e = new LocalFileEntity();
              e.setPath(item1.getAbsolutePath());
              e.setTitle(item1.getName());
              // Only names ending in exactly .txt or .TXT count as text files, so an ending such
              // as .Txt is left out.
              if (item1.isDirectory()) {
                e.setDirectory(true);
                files.add(e);
              } else if (e.getPath().endsWith(".txt") ||
                  e.getPath().endsWith(".TXT")) {
                e.setSize((int) item1.length());
                tempList.clear();
                // Each text file is hashed and looked up by MD5 in the LocalBookItem table. Any
                // match marks it as already imported, so the row cannot be selected.
                String md5 = ReaderUtils.md5OfFile(new File(e.getPath()));
                EvveZaDbHelper.getInstance().queryWhere(tempList, LocalBookItem.class, "md5=?",
                        new String[]{md5}, "");
                if (tempList.size() > 0) {
                  e.setAlready(true);
                }
                files.add(e);
              }
            }
          }
          YYHandler.getInstance().runOnUi(new Runnable() {
            @Override
            public void run() {
              if (!loadPath.equals(path)) {
                return;
              }
              items.clear();
              items.addAll(files);
              presenter.updateList(items);
            }
          });
        }
      }
    });
  }

  /**
   * Asks LocalFileDao for the text files it knows about. create supplies empty entities for it to
   * fill, and callBack receives the filled list.
   */
  void loadRecentFiles() {
    LocalFileDao.getTextFiles(new LocalFileDao.FileCallback<LocalFileEntity>() {
      @Override
      public LocalFileEntity create() {
        return new LocalFileEntity();
      }

      @Override
      public void callBack(ArrayList<LocalFileEntity> list) {
        // A null or empty list leaves timedList empty; the UI post still happens, so the presenter
        // shows the empty-state views.
        ArrayList timedList = new ArrayList();
        if (list != null && !list.isEmpty()) {
          List tempList = new ArrayList();

          // Position of the first file in each time bucket, used to insert the section headers
          int oneDayIndex = -1;
          int oneWeekIndex = -1;
          int oneMonthIndex = -1;
          int longAgoIndex = -1;
          // Current time in seconds. Each file's modification time is compared against it with
          // bucket limits of one, seven and thirty days.
          long now = System.currentTimeMillis() / 1000;
          Iterator<LocalFileEntity> iterator = list.iterator();
          int pos = 0;
          while (iterator.hasNext()) {
            LocalFileEntity item = iterator.next();
            // Missing files are removed from the source list and do not advance pos, so recorded
            // indices are positions in the filtered list.
            if (!new File(item.getPath()).exists()) {
              iterator.remove();
              continue;
            }
            // Each bucket index is set only from the first file that falls into that bucket. A
            // later file in an already-claimed bucket matches none of the branches.
            if (oneDayIndex < 0 && now - item.getLastModifyTime() < 24 * 60 * 60) {
              oneDayIndex = pos;
            } else if (oneWeekIndex < 0 && now - item.getLastModifyTime() < 7 * 24 * 60 * 60 &&
                now - item.getLastModifyTime() >= 24 * 60 * 60) {
              oneWeekIndex = pos;
            } else if (oneMonthIndex < 0 && now - item.getLastModifyTime() < 30 * 24 * 60 * 60 &&
                now - item.getLastModifyTime() >= 7 * 24 * 60 * 60) {
              oneMonthIndex = pos;
            } else if (longAgoIndex < 0 && now - item.getLastModifyTime() >= 30 * 24 * 60 * 60) {
              longAgoIndex = pos;
            }
            tempList.clear();
            // Same MD5 lookup as the directory scan, marking files that are already imported.
            String md5 = ReaderUtils.md5OfFile(new File(item.getPath()));
            EvveZaDbHelper.getInstance().queryWhere(tempList, LocalBookItem.class, "md5=?",
                new String[]{md5}, "");
            if (tempList.size() > 0) {
              item.setAlready(true);
            }
            pos++;
          }
          timedList.addAll(list);
          // Each inserted header shifts later positions by one, so index counts the headers added
          // so far. Example: files 0 and 1 within a day and file 2 within a week give oneDayIndex
          // 0 and oneWeekIndex 2. The day header goes to 0 and the week header to 2 + 1 = 3,
          // giving [day, f0, f1, week, f2].
          int index = 0;
          if (oneDayIndex > -1) {
            timedList.add(oneDayIndex, "一天以内");
            index++;
          }
          if (oneWeekIndex > -1) {
            timedList.add(oneWeekIndex + index, "一周以内");
            index++;
          }
          if (oneMonthIndex > -1) {
            timedList.add(oneMonthIndex + index, "一个月以内");
            index++;
          }
          if (longAgoIndex > -1) {
            timedList.add(longAgoIndex + index, "一个月以前");
          }
        }

        // The file checks and hashing above run before this post; only the list swap and the
        // presenter call run on the UI thread.
        YYHandler.getInstance().runOnUi(new Runnable() {
          @Override
          public void run() {
            items.clear();
            items.addAll(timedList);
            presenter.updateList(items);
          }
        });
      }
    });
  }
}
