package task;

import android.app.Activity;
import android.text.TextUtils;

import image.ImageDecoder;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Decodes the QR code in the image at path off the main thread; emits the text, or an error when
 * the image holds no readable code.
 */
public class ImageDecodeTask implements ObservableOnSubscribe<String> {
    public final Activity activity;
    public final String path;

    public ImageDecodeTask(Activity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) {
        String text = TextUtils.isEmpty(path) ? null : ImageDecoder.decodeFile(path);
        if (text == null) {
            emitter.onError(new IllegalArgumentException("no code in " + path));
            return;
        }
        emitter.onNext(text);
        emitter.onComplete();
    }
}
