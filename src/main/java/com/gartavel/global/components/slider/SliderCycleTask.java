package com.gartavel.global.components.slider;

/**
 * One step of a slider's auto cycle: shows the next slide and schedules the following step.
 */
class SliderCycleTask implements Runnable {
    final SliderLayout slider;

    SliderCycleTask(SliderLayout slider) {
        this.slider = slider;
    }

    @Override
    public void run() {
        slider.showNextSlide();
        slider.startAutoCycle();
    }
}
