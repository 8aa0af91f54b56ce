package com.cytero.librarys.views.refresh;

/**
 * What a header or footer of the pull-to-refresh views shows for each refresh state.
 */
public interface ILoadingLayout {

	enum State {
		NONE, RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, NO_MORE_DATA
	}

	void setState(State state);

	State getState();

	int getContentSize();

	void onPull(float scale);

	void setLastUpdatedLabel(CharSequence label);
}
