package com.syriro.core.handler;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * Posts messages and runnables through a handler that holds the callback only weakly. Pending
 * runnables stay alive through the holder list rooted at pendingHead, not through the handler's
 * message queue.
 */
public class DelayedRunner {

	private final WeakCallbackHandler handler;

	// Head of the list of pending holders; never carries a runnable itself.
	private final RunnableHolder pendingHead = new RunnableHolder(null);

	/**
	 * Strong reference that keeps the weakly held callback alive for as long as this runner lives.
	 */
	private final Handler.Callback callback;

	public DelayedRunner(@Nullable Handler.Callback callback) {
		this.callback = callback;
		handler = new WeakCallbackHandler(new WeakReference<>(callback));
	}

	public DelayedRunner() {
		callback = null;
		handler = new WeakCallbackHandler();
	}

	/**
	 * Links a holder after the list head so its strong runnable reference lives until the wrapper
	 * runs. The wrapper itself holds only weak references.
	 */
	private RunnableWrapper wrapRunnable(Runnable runnable) {
		RunnableHolder holder = RunnableHolder.obtain(runnable);
		pendingHead.insertAfter(holder);
		return holder.wrapper = new RunnableWrapper(new WeakReference<>(runnable),
				new WeakReference<>(holder));
	}

	public final void removeMessages(int what) {
		handler.removeMessages(what);
	}

	/**
	 * Drops every pending message and runnable, so none of them runs.
	 */
	public final void removeCallbacksAndMessages() {
		handler.removeCallbacksAndMessages(null);
	}

	public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
		return handler.sendEmptyMessageDelayed(what, delayMillis);
	}

	public final boolean postRunnableDelayed(Runnable runnable, long delayMillis) {
		return handler.postDelayed(wrapRunnable(runnable), delayMillis);
	}

	/**
	 * Handler that forwards messages to a weakly referenced callback.
	 */
	private static class WeakCallbackHandler extends Handler {
		private final WeakReference<Callback> callbackRef;

		WeakCallbackHandler(WeakReference<Callback> callbackRef) {
			this.callbackRef = callbackRef;
		}

		WeakCallbackHandler() {
			this.callbackRef = null;
		}

		/**
		 * Messages are dropped when there is no callback or once it has been collected.
		 */
		@Override
		public void handleMessage(Message msg) {
			if (callbackRef != null) {
				Callback callback = callbackRef.get();
				if (callback != null) {
					callback.handleMessage(msg);
				}
			}
		}
	}

	/**
	 * Runs the weakly referenced runnable and recycles its holder first.
	 */
	static class RunnableWrapper implements Runnable {
		private final WeakReference<Runnable> runnableRef;
		private final WeakReference<RunnableHolder> holderRef;

		RunnableWrapper(WeakReference<Runnable> runnableRef,
				WeakReference<RunnableHolder> holderRef) {
			this.runnableRef = runnableRef;
			this.holderRef = holderRef;
		}

		@Override
		public void run() {
			// Read the runnable before recycling, because recycle clears the holder's strong
			// reference. After that, only this local keeps the runnable alive.
			Runnable runnable = runnableRef.get();
			RunnableHolder holder = holderRef.get();
			if (holder != null) {
				holder.recycle();
			}
			if (runnable != null) {
				runnable.run();
			}
		}
	}

	/**
	 * Node of a doubly linked list of pending runnables, reused through a static pool.
	 */
	static class RunnableHolder {
		@Nullable
		Runnable runnable;
		@Nullable
		RunnableHolder next;
		@Nullable
		RunnableHolder previous;

		@Nullable
		RunnableWrapper wrapper;

		public RunnableHolder(Runnable runnable) {
			this.runnable = runnable;
		}

		/**
		 * Unlinks this node from the pending list, then pushes it onto the shared pool. The check
		 * allows 16 pooled holders: a size of 15 still passes and becomes 16.
		 */
		public void recycle() {
			if (this.previous != null) {
				this.previous.next = this.next;
			}
			if (this.next != null) {
				this.next.previous = this.previous;
			}
			this.previous = null;
			this.runnable = null;
			this.wrapper = null;
			synchronized (RunnableHolder.class) {
				if (sPoolSize <= MAX_POOL_SIZE) {
					next = sPool;
					sPool = this;
					sPoolSize++;
				}
			}
		}

		/**
		 * Splices holder directly after this node, so the links stay consistent in both
		 * directions.
		 */
		public void insertAfter(@NonNull RunnableHolder holder) {
			if (next != null) {
				next.previous = holder;
			}
			holder.next = next;
			next = holder;
			holder.previous = this;
		}

		/**
		 * Takes a pooled holder under the class lock, or allocates a new one when the pool is
		 * empty.
		 */
		static public RunnableHolder obtain(Runnable runnable) {
			RunnableHolder h = null;
			synchronized (RunnableHolder.class) {
				if (sPool != null) {
					h = sPool;
					sPool = sPool.next;
					sPoolSize--;
				}
			}
			if (h != null) {
				h.runnable = runnable;
			} else {
				h = new RunnableHolder(runnable);
			}
			return h;
		}

		@Nullable
		static RunnableHolder sPool;
		static int sPoolSize;
		private static final int MAX_POOL_SIZE = 15;
	}
}
