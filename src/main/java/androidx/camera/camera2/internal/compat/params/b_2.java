/*
 * Static factories for key-spec objects and for a single-line text layout. Each one forwards its
 * arguments straight to the matching platform constructor.
 */
package androidx.camera.camera2.internal.compat.params;

import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

import java.math.BigInteger;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.EdECPoint;
import java.security.spec.XECPublicKeySpec;

public final class b_2 {
    public static EdECPoint d(boolean x, BigInteger y) {
        // x is passed as the point's odd-x flag and y as its y coordinate.
        return new EdECPoint(x, y);
    }
    
    public static XECPublicKeySpec e(AlgorithmParameterSpec x, BigInteger y) {
        // x supplies the curve parameters and y becomes the public key's u coordinate.
        return new XECPublicKeySpec(x, y);
    }

    public static BoringLayout b(
            CharSequence text,
            TextPaint paint,
            int outerWidth,
            Layout.Alignment alignment,
            float spacingMultiplier,
            float spacingAddition,
            BoringLayout.Metrics metrics,
            boolean includePadding,
            boolean fallbackLineSpacing,
            TextUtils.TruncateAt ellipsize,
            int ellipsizedWidth) {
        // The constructor takes fallbackLineSpacing last, after ellipsize and ellipsizedWidth, so
        // this call reorders it relative to the helper's own parameter list. Because the parameter
        // types differ, a wrong order would not compile.
        return new BoringLayout(
                text,
                paint,
                outerWidth,
                alignment,
                spacingMultiplier,
                spacingAddition,
                metrics,
                includePadding,
                ellipsize,
                ellipsizedWidth,
                fallbackLineSpacing);
    }
}
