package util;

import java.util.ArrayList;

public class Timer{
		
	public double compensationStartStop = 0;
	public double compensationFSB = 1;
	
	private long startNS = 0;
	
	private ArrayList <Double> times; 

	public String toStringNew() {

		// The sum is cut to whole milliseconds before conversion, so 1234.9 ms is shown as 1.234
		// sec.
		int time_i = (int) getTimesSum();
		float time_f = time_i / 1000.0f;
		
		float min    = (float) getMinimumTime();
		float max    = (float) getMaximumTime();
		
		int    nrOf = getNrOFMeasuredTimes();
		return "Sum = " + time_f + " sec [" + min + " to " + max + " ms], in " + nrOf + " measurements.";
	}
	

	
	public Timer(){
		this(0);
	}
	
	public Timer(int expectedMeasurements) {
		times = new ArrayList <Double>(expectedMeasurements);
		// The clock runs from construction, so getTime() works without an explicit start().
		start();
	}

	public Timer(Timer t) {
		// Only the compensation factors and the capacity are copied; recorded times are not, and
		// the new timer starts its own clock.
		this(t.times.size());
		compensationStartStop = t.compensationStartStop;
		compensationFSB       = t.compensationFSB;
	}	
	
	public static void main2(String[] args){
		Timer t = new Timer();
		System.out.println("init time:  " + t.INIT(0)+"");
		
		for (int i = 0; i < 1; i++) {
			for (int j = 0; j < 10; j++) {
				System.out.print(".");
				t.start();
				for(int x = 0; x < 21474836; x++) {
				}
				t.stop();
			}
		}
		System.out.println();
		System.out.println(t);
		System.out.println();
		for(double x : t.times)	System.out.println( "Time x = " + x);	
	}
	

	/**
	 * Returns a list of information about the timer.
	 * 
	 */
	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer(100);
		double av = getTimesAverage();
		
		sb.append("Measurements   = " + getNrOFMeasuredTimes() + "\n");
		sb.append("Average Value  = " + av  + " ms \n");
		sb.append("Minimum        = " + (getMinimumTime())  + " ms \n");
		sb.append("Maximum        = " + (getMaximumTime())  + " ms \n");
		sb.append("Below/Above Av = " + (below(av)) + "/" + above(av)  + " \n");
		return sb.toString();
	}
		
	/**
	 * delets all saved times
	 */
	public void smallReset(){
		startNS = 0L;
		// The compensation values survive this reset, so a timer keeps its calibration across
		// runs.
		times = new ArrayList <Double>();
	}	
	
	/**
	 * initiates the timer with further calculations for a better precision
	 * (compensates Timer-init)
	 * and calculates the FSB-frequency, to correct temperature-dependent frequency-changes
	 */
	public String INIT() {
		return INIT(0);
	}

	/**
	 * @param speed use high speeds when frequent initialization is necessary
	 */
	public String INIT(int speed){
		compensationStartStop = getCompensationStartStop(speed);
		compensationFSB       = getCompensationFSB(speed);
		return "Start-Stop = " + compensationStartStop + "ms, FSB-Factor = " + compensationFSB;
	}

	/**
	 * Copies the compensation variabels from the specified timer.
	 * 
	 * @param t
	 */
	public void INIT_COPY(Timer t) {
		compensationStartStop = t.compensationStartStop;
		compensationFSB       = t.compensationFSB;
	}

	/**
	 * Determines and returns the minimum time of a start/stop pair of
	 * a timer over a certain number of repetitions
	 * 
	 * @param speed for higher numbers the initialisation will be faster but more unexact
	 * @return compensationStartStop
	 */
	public static double getCompensationStartStop(int speed) {
		Timer tim = new Timer();
		int limit;
		if(speed<=-2)      limit = 15000;
		else if(speed==-1) limit = 5000;
		else if(speed==0)  limit = 500;
		else if(speed==1)  limit = 100;
		else if(speed==2)	limit = 25;
		else 				limit = 25;
		
		for(int i = 0; i < limit; i++){
			tim.start();
			tim.stop();
		}
		// The minimum of many empty start/stop pairs is the fixed cost of one measurement; larger
		// speed values use fewer pairs and a rougher figure.
		return tim.getMinimumTime();
	}
	
	/**
	 * Compansates the FSB changes of a computer during the RUN of the program. Thus the time is exactly 
	 * as warm if the time begin starting the check and the times during the making of the move or turn.
	 * So temperature depentend changes of the CPU are compensated
	 * @return ratio of millisecond clock time to nanosecond clock time
	 */
	public static double getCompensationFSB(int speed){
		long timeLimit;
		if(speed<=-2)      timeLimit = 10000000000L;
		else if(speed==-1) timeLimit = 4000000000L;
		else if(speed==0)  timeLimit = 1000000000L;
		else if(speed==1)  timeLimit = 500000000L;
		else if(speed==2)	timeLimit = 250000000L;
		else 				timeLimit = 250000000L;
		
		boolean error = true;
		
		long startMS = System.currentTimeMillis();
		
		long startNS = System.nanoTime();
		// Sleeping for 85% of the limit and busy-waiting the rest keeps the end point exact
		// without spinning the whole time; for speed 0, 1000000000 ns gives a sleep of 850 ms.
		Tools.sleep((long)(timeLimit/1000000.0 * 0.85)); 
		
		// busy-wait for the remaining time
		timeLimit += startNS;
		long stopNS;
		while((stopNS = System.nanoTime()) < timeLimit) error = false;
		
		long stopMS = System.currentTimeMillis();
	
		double nTime = (stopNS - startNS)/ 1000000.0;
		double mTime =  stopMS - startMS;
		// Ratio of wall-clock milliseconds to nanoTime milliseconds over the same interval; 1002
		// ms against 1000.0 ms gives 1.002, which getTime() multiplies into every result.
		double compensation =  mTime / nTime;
		double compensationOpt;
		
		if(error || mTime == 0 || nTime == 0){ 
			compensationOpt = 1.0;
			System.err.println("Error in timer initialization! Using standart value instead of compensation " + compensation);}
		else if(Tools.within(1.0,0.000002,compensation))
			compensationOpt = 1.0;
		else
			compensationOpt = compensation;
		
		return compensationOpt;
	}
	
	
	public void start(){
		
		startNS = System.nanoTime();
	}


	/**
	 * stops the timer till it is started again.
	 */
	public double stop(){
		
		double time = getTime();
		this.times.add(time);
		return time;
	}

	/**
	 * gets the time in miliseconds
	 * @return time
	 */
	public double getTime(){
		// Elapsed time is taken against the last start(); if start() was never called since
		// smallReset(), startNS is 0 and the result is the raw nanoTime value, not a duration.
		long stopNS = System.nanoTime();
		double time = (stopNS - startNS) / 1000000.0;
		
		// correct the compensations
		time = (time - compensationStartStop) * compensationFSB;
		
		return time;
	}
	/**
	 * gets the time in seconds
	 * @return
	 */
	public double getTimeSec() {
		return getTime()/1000;
	}
	
	/**
	 * gets the minimum of all measured time values (in milliseconds).
	 *  
	 */
	public double getMinimumTime(){
		if(times.size()>0 )	{
			double min = times.get(0);
			for(double d : times){
				if(d<min) min = d;
			}
			return min;
		}
		else return 0;
	}
	
	/**
	 * gets the maximum of all measured times (in milliseconds).
	 * 
	 */
	public double getMaximumTime(){
		if(times.size()>0 ) {
			double max = times.get(0);
			for(double d : times){
				if(d>max) max = d;
			}
			return max;
		}
		else return 0;
	}
	
	/**
	 * Returns the sum of all measured times (in milliseconds).
	 */
	public double getTimesSum() {
		double sum = 0;
		for(double x : times)	sum+=x;
		return sum;
	}

	/**
	 * gets the average value of all measured times (in milliseconds).
	 */
	public double getTimesAverage(){
		double sum = getTimesSum();
		int size = times.size();
		// With no measurements this divides 0 by 0 and returns NaN, which toString() then prints
		// and compares against in below()/above().
		return sum/size;
	}
	
	/**
	 * Gets the number of entries on the array above the indicated value.
	 */
	public int above(double val){
		int count = 0;
		for(double d: times){ 
			if(d>val) count++;
		}
		return count;
	}
	
	/**
	 * Gets the number of entries on the array below the indicated value.
	 */
	public int below(double val){
		int count = 0;
		for(double d : times){ 
			if(d<val) count++;
		}
		return count;
	}
	
	/**
	 * gets the time measured by {@link #stop()}. in specific the number x.
	 * 
	 */	
	public double getMeasuredTime(int i){
		return times.get(i);
	}
	
	/**
	 * returns the last measured time if any times are existing.
	 * 
	 */		
	public double getMeasuredTime(){ 
		// Throws when no time has been recorded yet.
		return times.get(times.size()-1);
	}
	
	/**
	 * gets the nr of measured times (by using {@link #stop()}) 
	 * 
	 */	
	public int getNrOFMeasuredTimes(){
		return times.size();
	}
	
	public ArrayList <Double> getTimesList(){
		// Returns the live list; changes made by the caller alter this timer's statistics.
		return times;
	}
}
