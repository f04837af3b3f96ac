/*
 * Observable source that deletes log and temporary files at most once per week, keeping the last
 * run time in preferences. Any error is swallowed, and it then emits true and completes.
 */
package listeners;

import com.caldalix.common.util.FileUtil;

import app.apconfig.PreferenceHelper;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class CacheClearTask implements ObservableOnSubscribe<Boolean> {
  @Override
  public void subscribe(ObservableEmitter<Boolean> emitter) {
    try {
      long lastClearTime = PreferenceHelper.getLong("clear_cache_time", 0L);
      //每周清理缓存
      if (System.currentTimeMillis() - lastClearTime >= 7 * 24 * 3600 * 1000) {
        PreferenceHelper.put("clear_cache_time", System.currentTimeMillis());
        FileUtil.clearLogAndTempFile();
      }
    } catch (Exception e) {
    }
    emitter.onNext(true);
    emitter.onComplete();
  }
}
