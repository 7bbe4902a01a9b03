/*
 * Wraps a Ticker task as a cancelable unit of work tied to two Panel objects. The first isReady
 * call starts the task on its parent/child container pair and registers this worker in owner's
 * worker vector; each call then polls the task, and once it reports not ready the worker
 * unregisters and calls finish. finish tears down the pairing, reports completion to the group,
 * and wakes any thread blocked in run, which checks every 50 ms until finished.
 */
package unnamed;

import java.util.Vector;

final class ProgressWorker implements Cancelable, Runnable {
    
    private Ticker task;
    
    private Widget parent;
    
    private Widget child;
    
    private boolean started;
    
    private Panel container;
    
    private boolean finished;
    
    private CityList list;
    
    private final Panel owner;
    
    public ProgressWorker(Panel owner, Panel container, Widget parent, Widget child, Ticker task) {
        
        this.owner = owner;
        
        started = false;
        finished = false;
        
        this.task = task;
        this.child = child;
        this.parent = parent;
        
        this.container = container;
        
        list = container.getForm();
        
    }
    
    public boolean isReady() {
        
        if (!started) {
            
            task.setPair(parent, child);
            task.onShow();
            started = true;
            
            // The worker vector is created lazily the first time any worker of owner starts.
            if (Panel.getWorkers(owner) == null) {
                Panel.setWorkers(owner, new Vector());
            }
            Panel.getWorkers(owner).addElement(this);
            
        }
        
        boolean running = task.isReady();
        
        if (!running) {
            Panel.getWorkers(owner).removeElement(this);
            finish();
        }
        
        return running;
        
    }
    
    public void finish() {
        
        list.remove(this);
        child.setOwner(null);
        
        container.replace(parent, child);
        task.clearPair();
        
        // Signals the list only when this was the last registered worker; the vector exists here
        // because the first isReady call creates it.
        if (Panel.getWorkers(owner).size() == 0) {
            list.notifyEmpty();
        }
        
        finished = true;
        synchronized (this) {
            notify();
        }
        
    }
    
    public void setHandler(Graphics2 graphics) {
        
        task.setHandler(graphics);
        
    }
    
    public void run() {
        
        while (!finished) {
            try {
                synchronized (this) {
                    wait(50);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        
    }
    
}
