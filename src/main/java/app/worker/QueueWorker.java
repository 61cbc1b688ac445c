package app.worker;

public final class QueueWorker implements Runnable{
	private TaskQueue queue;
	private Owner owner;
	
	public QueueWorker(Owner owner){
		this.owner=owner;
		this.queue=new TaskQueue();
	}
	
	public final void clear(){
		this.queue.removeAllElements();
	}
	
	public final void add(Task job){
		this.queue.addElement(job);
	}
	
	public final void run(){
		// An interrupt ends the worker and leaves any remaining queued tasks unprocessed.
		try{
			// Poll every 10 ms; drain the whole queue whenever the owner is ready
			while(this.owner.running){
				if(Owner.isReady(this.owner)){
					while(this.queue.size()>0){
						// Takes the head before removing it, so tasks run in the order they were
						// added.
						Task obj;
						// Checked and taken under the queue's lock, so a clear() from another thread can't
						// empty it between the size check and the take.
						synchronized (this.queue) {
							if (this.queue.size() == 0) {
								break;
							}
							obj=(Task)this.queue.elementAt(0);
							this.queue.removeElementAt(0);
						}
						Owner.process(this.owner,obj);
					}
				}
				
				Thread.sleep(10L);
			}
		}catch(InterruptedException e){}
	}
}
