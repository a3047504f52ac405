package app.ui.ad.base.widget;

public class BaseComponent {

    public void setStatus(int status) {
        // 桩实现，调用时抛出 NullPointerException
        throw null;
    }
}
