/*
 * Consumer that routes each accepted object to one of two capture-pipeline nodes, chosen by the
 * kind fixed at construction.
 */
package androidx.camera.core.imagecapture;

import androidx.camera.core.processing.Node;
import androidx.core.util.Consumer;

public final class a_2 implements Consumer {
    public final int f;
    public final Node s;
    
    public a_2(Node node, int kind) {
        this.f = kind;
        this.s = node;
    }
    
    @Override
    public void accept(Object obj) {
        // A nonzero kind sends the object as an input packet to ProcessingNode.d. Zero hands it to
        // CaptureNode as a processing request.
        if (this.f != 0) {
            ProcessingNode.d((ProcessingNode)this.s, (ProcessingNode.InputPacket)obj);
        } else {
            ((CaptureNode)this.s).onRequestAvailable((ProcessingRequest)obj);
        }
    }
}
