/*
 * Wraps a Ticker task as a cancelable unit of work tied to two Panel objects. The first isReady
 * call starts the task on its parent/child container pair and registers this worker in owner2's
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
    
    private Panel owner;
    
    private boolean finished;
    
    private CityList list;
    
    private final Panel owner2;
    
    public ProgressWorker(Panel owner, Panel group, Widget tab, Widget tab2, Ticker state) {
        
        owner2 = owner;
        
        started = false;
        finished = false;
        
        task = state;
        child = tab2;
        parent = tab;
        
        this.owner = group;
        
        list = group.getForm();
        
    }
    
    public boolean isReady() {
        
        if (!started) {
            
            task.setPair(parent, child);
            task.onShow();
            started = true;
            
            // The worker vector is created lazily the first time any worker of owner2 starts.
            if (Panel.getWorkers(owner2) == null) {
                Panel.setWorkers(owner2, new Vector());
            }
            Panel.getWorkers(owner2).addElement(this);
            
        }
        
        boolean task2 = task.isReady();
        
        if (!task2) {
            Panel.getWorkers(owner2).removeElement(this);
            finish();
        }
        
        return task2;
        
    }
    
    public void finish() {
        
        list.remove(this);
        child.setOwner(null);
        
        owner.replace(parent, child);
        task.clearPair();
        
        // Signals the list only when this was the last registered worker; the vector exists here
        // because the first isReady call creates it.
        if (Panel.getWorkers(owner2).size() == 0) {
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
            } catch (InterruptedException ignore) {
                ignore.printStackTrace();
            }
        }
        
    }
    
}
