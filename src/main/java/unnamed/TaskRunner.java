/*
 * Runs one piece of work as a Runnable, chosen by the constructor: either showing a CityList
 * screen, optionally installing a handler once the screen reports ready, or running a task in one
 * of the mode constants. Waiting modes poll and are woken through ScreenInfo.monitor. enqueue
 * feeds a shared FIFO queue guarded by LOCK, which a pool of at most MAX_THREADS worker threads
 * drains.
 */
package unnamed;

import java.util.Vector;

/**
 * 在线程中执行的任务
 */
final class TaskRunner implements Runnable
{
	private static final Object LOCK   = new Object();
	/** 异步任务队列 */
	private static        Vector pendingTasks = new Vector();
	private static        int threadCount = 0;
	private static        int MAX_THREADS = 5;
	/**
	 * Counts workers blocked in LOCK.wait; enqueue starts a new worker only while this is zero.
	 */
	private static        int idleThreads = 0;
	
	/** 运行任务，完成后通知监视器 */
	public static final int NORMAL_TASK = 0;
	/** 运行任务并记录抛出的 RuntimeException */
	public static final int IGNORE_EXCEPTION = 1;
	/** 等待直到完成标志被设置 */
	public static final int IN_SERIES = 2;
	/** 刷新屏幕 */
	public static final int FLUSH_SCREEN = 3;
	/** 工作线程：不断从队列中取出任务执行 */
	public static final int SYNCHRONIZED = 4;
	private boolean done = false;
	private CityList newScreen;
	
	private ItemHandler handler;
	private int                mode;
	private Runnable         task;
	
	private RuntimeException failure;
	private boolean notifyOnly;
	
	public TaskRunner( CityList newScreen, ItemHandler handler, boolean notifyOnly ) {
		this.newScreen = newScreen;
		this.handler = handler;
		this.notifyOnly = notifyOnly;
	}
	
	public TaskRunner( Runnable task, int mode ) {
		this.task = task;
		this.mode = mode;
	}
	
	/**
	 * 获取任务运行时抛出的异常
	 * 
	 * @return 异常，没有时为 null
	 */
	public final RuntimeException getFailure() {
		return failure;
	}

	/**
	 * 任务是否已完成
	 * 
	 * @return 完成时为 true，否则为 false
	 */
	public final boolean isDone() {
		return this.done;
	}

	public final void run()
	{
		if( this.newScreen != null ) {
			if( this.handler == null ) {
				ScreenInfo.getInstance().show( newScreen, this.notifyOnly );
				return;
			} else {
				Screen hs = (Screen) this.newScreen;
				// Polls every 40 ms so the handler is installed only on a ready screen; newScreen
				// must be a Screen for this cast.
				while( !hs.isReady() ) {
					try {
						synchronized ( ScreenInfo.monitor ) {
							ScreenInfo.monitor.wait( 40 );
						}
					} catch( InterruptedException ie ) { /* ignore */ }
				}
				this.newScreen.getStyle().setHandler( this.handler );
			}
		} else {
			switch( mode ) {
				case NORMAL_TASK:
					this.task.run();
					this.done = true;
					// Wakes one thread waiting on the shared monitor after done is set, so that
					// thread finds done true.
					synchronized( ScreenInfo.monitor ) {
						ScreenInfo.monitor.notify();
					}
					break;
				case IGNORE_EXCEPTION:
					try {
						this.task.run();
					} catch( RuntimeException e ) {
						// The exception is kept for getFailure instead of propagating and ending
						// the thread.
						this.failure = e;
					}
					break;

				case IN_SERIES:
					while( !((TaskRunner) this.task).isDone() ) {
						synchronized( ScreenInfo.monitor ) {
							try {
								ScreenInfo.monitor.wait( 10 );
							} catch( InterruptedException e ) {
                                e.printStackTrace();
                            }
						}
					}
					break;
				case FLUSH_SCREEN:
					ScreenInfo.getInstance().flush();
					break;
					
				case SYNCHRONIZED:
					boolean running = true;
					// The head task is taken under LOCK but run outside it, so other workers can
					// dequeue meanwhile; workers never leave this loop, so threadCount only grows.
					while( running ) {
						Runnable task = null;
						synchronized( LOCK ) {
							if( pendingTasks.size() > 0 ) {
								task = (Runnable) pendingTasks.elementAt( 0 );
								pendingTasks.removeElementAt( 0 );
							} else {
								try {
									idleThreads++;
									LOCK.wait();
									idleThreads--;
								} catch( InterruptedException e ) {
									e.printStackTrace();
								}
							}
						}
						if( task != null ) {
							task.run();
						}
					}
					break;
			}
		}
		this.done = true;
	}
	
	static void enqueue( Runnable task ) {
		// Example: with no idle worker and 2 threads started, a third named "invokeAndBlock3" is
		// created; once 5 exist, tasks only queue.
		if( idleThreads == 0 && threadCount < MAX_THREADS ) {
			// create new thread:
			threadCount++;
			Thread worker = new Thread( new TaskRunner( null, SYNCHRONIZED ), "invokeAndBlock" + threadCount );
			worker.start();
		}
		synchronized ( LOCK ) {
			pendingTasks.addElement( task );
		
			LOCK.notify();
		}
	}
}
