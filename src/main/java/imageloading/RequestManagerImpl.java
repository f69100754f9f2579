package imageloading;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The request manager built by the app's factory, com.bumptech.glide.GeneratedRequestManagerFactory.
 * It behaves as Glide's own RequestManager.
 */
public class RequestManagerImpl extends RequestManager {

    public RequestManagerImpl(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }
}
