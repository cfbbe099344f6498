/*
 * Wraps one Worker reference given at construction, with a getter and no setter.
 */
package com.renromex.tutuba.event;

import com.renromex.tutuba.model.Worker;

public class WorkerProfileEvent {
    private Worker worker;
    public WorkerProfileEvent(Worker worker) {
        this.worker = worker;
    }

    public Worker getWorker() {
        return worker;
    }
}
