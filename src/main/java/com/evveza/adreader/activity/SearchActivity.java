/*
 * Runs the search screen as four fragment modes sharing one container: 0 home, 1 history, 2
 * suggestions, 3 results. switchMode hides every fragment already created, stores the mode, and
 * creates or reshows the chosen one within a single transaction. Typing drives the modes through a
 * TextWatcher: any text means suggestions, and empty text means home or history. doSearch moves to
 * results. searchMode also decides which statistics event each keyboard, search-key and button tap
 * logs, and where back navigation goes.
 */
package com.evveza.adreader.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.evveza.adreader.R;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.logic.data.StatisticsManager;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.module.search.suggest.SearchSuggestFragment;
import com.evveza.adreader.module.search.history.SearchHistoryFragment;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.ui.search.home.SearchHomeFragment;
import com.evveza.adreader.ui.search.result.SearchResultFragment;
import com.evveza.adreader.util.KeyboardUtils;
import com.evveza.adreader.view.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class SearchActivity extends BaseActivity {
  /**
   * Intent extra key whose non-empty value is put in the search box at startup; onCreate reads it
   * by the same literal string.
   */
  public static final String SEARCH_KEY_BOARD = "search_key_board";
  
  private SearchHistoryFragment historyFragment;
  
  private SearchHomeFragment homeFragment;
  
  private EditText searchEdit;
  
  private SearchResultFragment resultFragment;
  
  /**
   * Current mode, 0 to 3, as stored by switchMode; starts at 0.
   */
  private int searchMode = 0;
  
  private SearchSuggestFragment suggestFragment;
  
  private View clearButton;
  
  private View rootView;
  
  /**
   * Hint words supplied by the home fragment; showRandomHint picks the search box hint from them.
   */
  private List<String> suggestions = new ArrayList<>();
  
  /**
   * On the first call, creates the results fragment and passes it to transaction.c with its class
   * name as tag. It also gives the fragment the keyboard hider and getKeyword, so the fragment
   * reads the box text itself. Later calls pass the existing fragment to transaction.r and call
   * refresh(true).
   */
  private void showResultFragment(FragmentTransaction transaction, int layoutId) {
    if (this.resultFragment == null) {
      this.resultFragment = SearchResultFragment.newInstance();
      transaction.c(layoutId, this.resultFragment, SearchResultFragment.class.getName());
      this.resultFragment.setHideKeyboardListener(this::hideKeyboard);
      this.resultFragment.setKeywordProvider(this::getKeyword);
    } else {
      transaction.r(this.resultFragment);
      this.resultFragment.refresh(true);
    } 
  }
  
  private void clearInput() {
    setInputText("");
  }
  
  /**
   * Removes every '&' and then trims, so " a&b " becomes "ab"; input made only of '&' and spaces
   * counts as empty in doSearch.
   */
  private String getKeyword() {
    return this.searchEdit.getText().toString().replaceAll("&", "").trim();
  }
  
  /**
   * Hides every fragment already created, so the mode being switched to is the only one visible.
   */
  private void hideFragments(FragmentTransaction transaction) {
    if (this.homeFragment != null)
      transaction.n(this.homeFragment); 
    if (this.historyFragment != null)
      transaction.n(this.historyFragment); 
    if (this.suggestFragment != null)
      transaction.n(this.suggestFragment); 
    if (this.resultFragment != null)
      transaction.n(this.resultFragment); 
  }
  
  /**
   * An empty keyword falls back to the current hint, so a suggested hint can be searched directly.
   * If the hint is missing or still the default text, a toast is shown and nothing else happens.
   * Setting the hint as text fires the TextWatcher, which moves to mode 2 just before
   * switchMode(3) shows results.
   */
  private void doSearch() {
    if (TextUtils.isEmpty(getKeyword())) {
      String keywordHint = (String)this.searchEdit.getHint();
      if (TextUtils.isEmpty(keywordHint) || keywordHint
        .equals(getResources().getString(R.string.search_default_text))) {
        ToastUtils.show(this, "搜索内容不能为空", 0);
        return;
      } 
      this.searchEdit.setText(keywordHint);
    } 
    switchMode(3);
  }
  
  private void setInputText(String content) {
    this.searchEdit.setText(content);
  }
  
  /**
   * nextInt(size) returns 0 to size - 1, so with 5 suggestions any of indexes 0 to 4 becomes the
   * hint; with no suggestions the hint is left unchanged.
   */
  private void showRandomHint() {
    int size = this.suggestions.size();
    if (size <= 0)
      return; 
    int random = (new Random()).nextInt(size);
    String currentTitle = this.suggestions.get(0);
    if (random < size)
      currentTitle = this.suggestions.get(random); 
    this.searchEdit.setHint(currentTitle);
  }
  
  private void setNavBarColor(int colorId) {
    if (Build.VERSION.SDK_INT >= 21)
      getWindow().setNavigationBarColor(getResources().getColor(colorId)); 
  }
  
  /**
   * Runs only on API 21 and above, where Window.setStatusBarColor exists.
   */
  private void setStatusBarColor(int colorId) {
    if (Build.VERSION.SDK_INT >= 21) {
      Window window = getWindow();
      window.addFlags(-2147483648);
      window.setStatusBarColor(getResources().getColor(colorId));
    } 
  }
  
  @SuppressLint({"NonConstantResourceId"})
  private void switchMode(int mode) {
    FragmentTransaction transaction = getSupportFragmentManager().a();
    hideFragments(transaction);
    this.searchMode = mode;
    switch (mode) {
      case 0:
        StatisticsManager.getInstance().addEvent("40-1-1", "show", new HashMap<>());
        showHomeFragment(transaction, R.id.search_fragment_group);
        break;
      case 1:
        StatisticsManager.getInstance().addEvent("40-2-1", "show", new HashMap<>());
        showHistoryFragment(transaction, R.id.search_fragment_group);
        break;
      case 2:
        StatisticsManager.getInstance().addEvent("40-3-1", "show", new HashMap<>());
        showSuggestFragment(transaction, R.id.search_fragment_group);
        break;
      case 3:
        StatisticsManager.getInstance().addEvent("40-4-1", "show", new HashMap<>());
        showResultFragment(transaction, R.id.search_fragment_group);
        break;
    } 
    transaction.h();
  }
  
  /**
   * The suggestions fragment receives the current keyword when it is created and through
   * updateKeyword on later visits, so it follows each text change.
   */
  private void showSuggestFragment(FragmentTransaction transaction, int layoutId) {
    if (this.suggestFragment == null) {
      this.suggestFragment = SearchSuggestFragment.newInstance(getKeyword());
      transaction.c(layoutId, this.suggestFragment, SearchSuggestFragment.class.getName());
      this.suggestFragment.setHideKeyboardListener(this::hideKeyboard);
    } else {
      transaction.r(this.suggestFragment);
      this.suggestFragment.updateKeyword(getKeyword());
    } 
  }
  
  /**
   * History mode is chosen only when both the saved history text and the history list are
   * non-empty; otherwise home is shown.
   */
  private void showHomeOrHistory() {
    String hotData = AppPrefs.getSearchHistoryText();
    String[] history = AppPrefs.getSearchHistoryList();
    if (TextUtils.isEmpty(hotData) || history.length <= 0) {
      switchMode(0);
    } else {
      switchMode(1);
    } 
  }
  
  private void showHistoryFragment(FragmentTransaction transaction, int layoutId) {
    if (this.historyFragment == null) {
      this.historyFragment = SearchHistoryFragment.newInstance();
      transaction.c(layoutId, this.historyFragment, SearchHistoryFragment.class.getName());
      this.historyFragment.setHideKeyboardListener(this::hideKeyboard);
      // Choosing a past keyword fills the box, which fires the TextWatcher into mode 2, and then
      // doSearch moves on to results; clearing history hides the keyboard and returns to home.
      this.historyFragment.setHistoryListener(new SearchHistoryFragment.SearchHistoryListener() {
            public void choseHistory(String keyword) {
              SearchActivity.this.setInputText(keyword);
              SearchActivity.this.doSearch();
            }
            
            public void clearHistory() {
              SearchActivity.this.hideKeyboard();
              SearchActivity.this.switchMode(0);
            }
          });
    } else {
      transaction.r(this.historyFragment);
      this.historyFragment.refresh();
    } 
  }
  
  private void showHomeFragment(FragmentTransaction transaction, int layoutId) {
    if (this.homeFragment == null) {
      this.homeFragment = SearchHomeFragment.newInstance();
      transaction.c(layoutId, this.homeFragment, SearchHomeFragment.class.getName());
      this.homeFragment.setHideKeyboardListener(this::hideKeyboard);
      // Replaces the suggestions with the latest words, or empties them when data is null, then
      // draws a new hint; with no words the old hint stays.
      this.homeFragment.setHintWordsListener(data -> {
            SearchActivity.this.suggestions.clear();
            if (data != null)
              SearchActivity.this.suggestions.addAll(data); 
            SearchActivity.this.showRandomHint();
          });
    } else {
      transaction.r(this.homeFragment);
      this.homeFragment.refresh();
    } 
  }
  
  /**
   * peekDecorView returns null while the window has no decor, in which case only the focus move
   * happens; focusing the root view takes focus away from the search box.
   */
  protected void hideKeyboard() {
    InputMethodManager imm = (InputMethodManager)getSystemService("input_method");
    View peekDecorView = getWindow().peekDecorView();
    if (peekDecorView != null)
      imm.hideSoftInputFromWindow(peekDecorView.getWindowToken(), 0); 
    this.rootView.requestFocus();
  }
  
  /**
   * Back steps toward home. Results and suggestions clear the box first; suggestions then go to
   * home or history, while results and history go to home with a new hint, and home closes the
   * screen. In mode 3 the clear does not reach showHomeOrHistory through the watcher, because the
   * watcher skips it in that mode.
   */
  public void onBackPressed() {
    hideKeyboard();
    if (this.searchMode == 0) {
      finish();
    } else if (this.searchMode == 3) {
      clearInput();
      showRandomHint();
      switchMode(0);
    } else if (this.searchMode == 2) {
      clearInput();
      showHomeOrHistory();
    } else if (this.searchMode == 1) {
      showRandomHint();
      switchMode(0);
    } 
  }
  
  @SuppressLint({"ResourceAsColor"})
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search);
    this.rootView = findViewById(R.id.activityRoot);
    this.rootView.requestFocus();
    StatisticsManager.getInstance().addEvent("40-1-1", "show", new HashMap<>());
    // Each time the keyboard opens, logs an event for the current mode and, from home or history,
    // chooses again between those two.
    KeyboardUtils.register(this, new KeyboardUtils.KeyboardListener() {
          public void keyBoardShow(int height) {
            if (SearchActivity.this.searchMode == 0) {
              StatisticsManager.getInstance().addEvent("40-1-2", "click", new HashMap<>());
            } else if (SearchActivity.this.searchMode == 1) {
              StatisticsManager.getInstance().addEvent("40-2-2", "click", new HashMap<>());
            } else if (SearchActivity.this.searchMode == 2) {
              StatisticsManager.getInstance().addEvent("40-3-2", "click", new HashMap<>());
            } else if (SearchActivity.this.searchMode == 3) {
              StatisticsManager.getInstance().addEvent("40-4-2", "click", new HashMap<>());
            } 
            if (SearchActivity.this.searchMode == 1 || SearchActivity.this.searchMode == 0)
              SearchActivity.this.showHomeOrHistory(); 
          }
          
          public void keyBoardHide(int height) {}
        });
    this.searchEdit = (EditText)findViewById(R.id.search_edit);
    this.clearButton = findViewById(R.id.search_clear);
    this.clearButton.setVisibility(8);
    findViewById(R.id.search_back).setOnClickListener(v -> onBackPressed());
    this.clearButton.setOnClickListener(v -> {
          this.searchEdit.getText().clear();
          showHomeOrHistory();
        });
    // Action id 3 is the IME search action, which logs a per-mode event and searches. The keyboard
    // is hidden for every action, and returning false leaves the event unconsumed.
    this.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
          public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == 3) {
              if (SearchActivity.this.searchMode == 0) {
                StatisticsManager.getInstance().addEvent("40-1-4", "click", new HashMap<>());
              } else if (SearchActivity.this.searchMode == 1) {
                StatisticsManager.getInstance().addEvent("40-2-6", "click", new HashMap<>());
              } else if (SearchActivity.this.searchMode == 2) {
                StatisticsManager.getInstance().addEvent("40-3-5", "click", new HashMap<>());
              } else if (SearchActivity.this.searchMode == 3) {
                StatisticsManager.getInstance().addEvent("40-4-4", "click", new HashMap<>());
              } 
              SearchActivity.this.doSearch();
            } 
            SearchActivity.this.hideKeyboard();
            return false;
          }
        });
    // Every edit decides the mode: non-empty text shows the clear button and switches to
    // suggestions, and empty text hides it and, unless results are showing, goes to home or
    // history. Text set from code fires this too.
    this.searchEdit.addTextChangedListener(new TextWatcher() {
          public void afterTextChanged(Editable s) {
            if (SearchActivity.this.searchEdit.getText().toString().length() == 0) {
              SearchActivity.this.clearButton.setVisibility(8);
              if (SearchActivity.this.searchMode != 3)
                SearchActivity.this.showHomeOrHistory(); 
            } else {
              SearchActivity.this.clearButton.setVisibility(0);
              SearchActivity.this.switchMode(2);
            } 
          }
          
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
          
          public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });
    getWindow().setSoftInputMode(5);
    // Logs the event for the current mode, then runs the same doSearch as the keyboard search
    // action.
    findViewById(R.id.search_btn).setOnClickListener(v -> {
          if (this.searchMode == 0) {
            StatisticsManager.getInstance().addEvent("40-1-3", "click", new HashMap<>());
          } else if (this.searchMode == 1) {
            StatisticsManager.getInstance().addEvent("40-2-3", "click", new HashMap<>());
          } else if (this.searchMode == 2) {
            StatisticsManager.getInstance().addEvent("40-3-3", "click", new HashMap<>());
          } else if (this.searchMode == 3) {
            StatisticsManager.getInstance().addEvent("40-4-3", "click", new HashMap<>());
          } 
          doSearch();
        });
    // Home is shown first; a keyword passed in the intent then fills the box, whose watcher
    // already switches to mode 2, and switchMode(2) runs that switch again.
    switchMode(0);
    String keyboard = getIntent().getStringExtra("search_key_board");
    if (!TextUtils.isEmpty(keyboard)) {
      setInputText(keyboard);
      switchMode(2);
    } 
  }
  
  /**
   * Night mode is re-read on every resume: night shows the mask and darkens both bars, otherwise
   * the mask is hidden and both bars turn white; any exception is printed and ignored.
   */
  public void onResume() {
    super.onResume();
    try {
      ReadSettingInfo readSettingInfo = AppPrefs.getReadSettingInfo(this);
      if (readSettingInfo != null && readSettingInfo.isNight()) {
        findViewById(R.id.search_mask).setVisibility(0);
        setNavBarColor(R.color.readMenu);
        setStatusBarColor(R.color.maskNightColor);
      } else {
        findViewById(R.id.search_mask).setVisibility(8);
        setStatusBarColor(R.color.color_white);
        setNavBarColor(R.color.color_white);
      } 
    } catch (Exception e) {
      e.printStackTrace();
    } 
  }
}
