/*
 * A Runnable that carries an owner, two arguments and a kind, and on run dispatches to one of five
 * branches chosen by kind.
 */
package app.remoteconfig;

import androidx.camera.core.imagecapture.s_2;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;

import com.google.firebase.concurrent.g_2;
import com.google.firebase.concurrent.h$a;
import com.google.firebase.remoteconfig.internal.b_2;

import consumers.KeyValueConsumer;

import java.util.ArrayList;

public final class TaskRunnable implements Runnable {

    public final int kind;
    public final Object owner;
    public final Object arg;
    public final Object extra;

    /**
     * Here kind comes last, and arg and extra must match the types that the chosen branch casts
     * them to.
     */
    public TaskRunnable(Object owner, Object arg, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Kind 0 calls the owner as a consumer, with arg as the key and extra as the
                // value.
                b_2 listener = (b_2) extra;
                ((KeyValueConsumer) owner).accept((String) arg, listener);
                break;
            case 1:
                DefaultSurfaceProcessor.m((DefaultSurfaceProcessor) owner, (Runnable) arg, (Runnable) extra);
                break;
            case 2:
                EncoderImpl.o((EncoderImpl) owner, (ArrayList) arg, (Runnable) extra);
                break;
            case 3:
                DrmSessionEventListener.EventDispatcher.e((DrmSessionEventListener.EventDispatcher) owner, (DrmSessionEventListener) arg, (Exception) extra);
                break;
            // Any kind outside 0 to 3 lands here. arg is the command and extra the callback info;
            // both are wrapped in an s_2 built with 6, which is passed to execute on the owner's
            // f.
            default:
                g_2 executor = (g_2) owner;
                h$a callbackInfo = (h$a) extra;
                Runnable command = (Runnable) arg;
                s_2 runnable = new s_2(6, command, callbackInfo);
                executor.f.execute(runnable);
                break;
        }
    }
}
