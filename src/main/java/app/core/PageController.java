package app.core;

public interface PageController {
  PagerWidget.ViewListener getListener();

  void setMode(int mode);

  void setRange(int position, int count, int fetchAhead);

  void setOnChangeListener(PagerModel.OnChangeListener onChangeListener);

  int getCount();

  int getPosition();

  int getState();

  void reset();
}
