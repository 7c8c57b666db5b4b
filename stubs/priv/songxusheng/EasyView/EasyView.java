// Stand-in for the EasyView library (not served): the app only uses EasyView as an ordinary View
// (layout params), so this is a plain View that layouts can inflate.
package priv.songxusheng.EasyView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class EasyView extends View {

    public EasyView(Context context) {
        super(context);
    }

    public EasyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EasyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
