package app.callback;

// 组合接口
public interface CompositeListener extends ItemClickListener, ItemSelectListener {}
