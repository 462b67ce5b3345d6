/*
 * Task that returns the given SlidingMenuView to its center position.
 */
package com.welreren.view;

	class ShowMenuRunnable implements Runnable {
		final SlidingMenuView menu;

		ShowMenuRunnable(SlidingMenuView menu) {
			this.menu = menu;
		}

		@Override
		public void run() {
			menu.hideLeftMenu();
		}
	}
