package util;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class Tools {
	
	public static char SEPERATOR = '.';
	public static char KOMMA     = ',';

	/**
	 * Returns the number of available processors
	 * 
	 * @return
	 */
	public static int getAvailableProcessors(){
		Runtime runtime = Runtime.getRuntime();
		int nrOfProcessors = runtime.availableProcessors();
		return Math.max(1,nrOfProcessors);
	}
	
	/**
	 * Let the current Thread sleep for an amount of specific MILLISECONDS.
	 * Doesn't wake up the thread at a lesser amount.
	 * @return true, if the Thread was interrupted during the waiting process
	 */
	
	public static boolean sleep(long ms){
		if(ms < 1) return false;
		try {
			Thread.sleep(ms);
		} catch (Exception e) {
			return true;
		}
		return false;
	}
	
	/**
	 * limitString
	 * 
	 * @param text String
	 * @param limitLow int
	 * @param limitMax int
	 * @return String
	 */
	public static String limitString(String text,int limitLow, int limitMax) {
		if (text.length() > limitMax) {
			// Above limitMax the last limitLow characters are kept, not the first ones.
			int leftLimit = text.length() - limitLow;
			int rightLimit = text.length();
			text = text.substring(leftLimit, rightLimit);
		}
		return text;
	}

	/**
	 * subsstringInverse
	 *
	 * @param text String
	 * @param startIndex int
	 * @param endIndex int
	 * @return String
	 */
	public static String substringInverse(String text, int startIndex, int endIndex) {
		String result = "";
		result += text.substring(0, startIndex);
		// Removes startIndex through endIndex inclusive; "abcdef" with 1 and 3 gives "aef".
		if (endIndex + 1 < text.length())
			result += text.substring(endIndex + 1, text.length());
		return result;
	}

	/**
	 *  max
	 *
	 * @param num int[]
	 * @return int
	 */
	public static int max(int num[]) {
		if(num == null || num.length < 1) return -1;
		
		int max = num[0];
		for(int i : num) {
			if(i > max) {
				max = i;
			}
		}
		return max;
	}

	/**
	 * numberSplit returns the separated runs of digits in a String
	 *
	 * @param text String
	 * @return String[]
	 */
	public static String[] numberSplit(String text) {
		 ArrayList<String> parts = new ArrayList<String>(6);

		String temp = "";
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (Character.isDigit(c)) {
				temp += c;
			}
			else{
				if (temp.length() > 0) {
					parts.add(temp);
					temp = "";
				}
			}
		}
		if (temp.length() > 0) {
			parts.add(temp);
		}

		// An input with no digits yields an empty array.
		return parts.toArray(new String[0]);
	}
	
	/**
	 * 
	 * @param text String
	 * @return String
	 */
	public static String turnString(String text) {
		StringBuffer sb = new StringBuffer(text.length());
		for(int i = text.length()-1; i >= 0; i--) {
			sb.append(text.charAt(i));
		}
		return sb.toString();
	}
	
	/**
	 * getBytes 
	 *
	 * @param x int
	 * @return byte[]
	 */
	public static byte[] getBytes(int x) {
		byte[] bytes = new byte[4];
		
		for(int i = bytes.length -1; i >= 0; i--) {
			// Fills from the end, so the result is big-endian; 0x01020304 gives {1, 2, 3, 4}.
			bytes[i] = (byte) x;
			x >>= 8;
		}
		
		return bytes;
	}
	
	/**
	 * getBytes
	 * 
	 * @param x int
	 * @param length int
	 * @return byte[]
	 */
	public static byte[] getBytes(int x, int length) {
		byte[] srcBytes = getBytes(x);
		byte[] destBytes = new byte[length];
		
		final int srcLen = srcBytes.length;
		final int destLen = destBytes.length;
		
		// Keeps the lowest bytes and aligns them to the right; with length 2 only the lower two
		// bytes remain, and with length 6 two leading zero bytes are added.
		for (int i = 0; i < srcLen && i < destLen; i++) {
			destBytes[destLen - 1 - i] = srcBytes[srcLen - 1 - i];
		}
		
		return destBytes;
	}


	/**
	 * invertBytes reverses the order of the bytes
	 * 
	 * @param bytes byte[]
	 * @return byte[]
	 */
	public static byte[] invertBytes(byte[] bytes) {
		int len = bytes.length;
		byte[] inverted = new byte[len];
		
		for(int i = 0; i < len; i++) {
			inverted[i] = bytes[len - i - 1];
		}
		return inverted;
	}
	
	/**
	 * getBitString
	 * 
	 * @param  x long
	 * @return String
	 */
	public static String getBitString(long x) {
		String s = "";
		
		for(int i = 0; i < 64; i++) {
			// Bits are gathered lowest first and the string is reversed at the end, so the highest
			// bit prints first with a space after every eight bits.
			s+= x & 1;
			x >>= 1;
			if(i % 8 == 7 && i < 63)
				s += " ";
		}
		
		return turnString(s);
	}
	
	/**
	 * getBitString
	 * 
	 * @param  x int
	 * @return String
	 */
	public static String getBitString(int x) {
		String s = "";
		
		for(int i = 0; i < 32; i++) {
			s+= x & 1;
			x >>= 1;
			if(i % 8 == 7 && i < 31)
				s += " ";
		}
		
		return turnString(s);
	}

	/**
	 * getBitStringAsLong
	 * 
	 * @param x
	 * @return String
	 */
	public static String getBitStringAsLong(int x){
		return "00000000 00000000 00000000 00000000 " + getBitString(x);
	}
	
	/**
	 * getBitString
	 * 
	 * @param b byte
	 * @return String
	 */
	public static String getBitString(byte b) {
		String s = "";
		
		// The byte is sign-extended, but only the low eight bits are read, so the sign does not
		// change the output.
		int x = b;
		for(int i = 0; i < 8; i++) {
			s+= x & 1;
			x >>= 1;
		}
		
		return turnString(s);
	}
	
	/**
	 * getBitStringAsInt
	 * 
	 * @param b byte
	 * @return String
	 */
	public static String getBitStringAsInt(byte b) {
		return "00000000 00000000 00000000 " + getBitString(b);
	}
	
	/**
	 * getBitString
	 * 
	 * @param bytes byte[]
	 * @return String
	 */
	public static String getBitString(byte bytes[]) {
		String s = "";
		
		for(int i = 0; i < bytes.length; i++) {
			s+= getBitString(bytes[i]) + " ";
		}
		
		return s;
	}
	
	/**
	 * makeHex
	 * 
	 * @param c char
	 * @return String
	 */
	public static String makeHex(char c) {
		// Covers only chars below 256; a larger value makes c/16 reach 16 or more and
		// getOneHexSign throws.
		return ""+getOneHexSign((byte)(c/16)) +getOneHexSign((byte)(c%16));
	}
	
	//TODO besser machen
	private static String getOneHexSign(byte b) {
		if(b <= 9) return "" + b;
		if(b <= 15)return "" + (char) ('A' + b - 10);
		throw new RuntimeException("Number >= 16");
	}
	
	/**
	 * formatNumber cuts the number down to nkSize decimal places
	 * 
	 * @param number double
	 * @param nkSize int
	 * @return String
	 */
	public static String formatNumber(double number, int nkSize) {
		
		double mult = Math.pow(10, nkSize); 
		number      = number * mult;
		// The cast truncates toward zero rather than rounding, so 2.789 with nkSize 2 gives 2.78
		// and -2.789 gives -2.78; large values overflow the long.
		number      = ((long)number) / mult;
		
		return ""+number;
	}	

	/**
	 * formatNumber transforms an number into the better readable double, 
	 * using dot as devisor
	 * @param number long
	 * @return String
	 */
	public static String formatNumber(long number) {
		
		String numberStr = ""+number;
		
		StringBuffer numBuff = new StringBuffer(numberStr);
		// a minus sign is not a digit and gets no separator after it
		int firstDigit = number < 0 ? 1 : 0;
		//Main point are set before the last three digits
		for(int i = numberStr.length()-3; i > firstDigit; i-=3 ) {
			numBuff.insert(i,Tools.SEPERATOR);
		}
		 
		return numBuff.toString();
	}	
	
		
	
	/**
	 * formatBytes transforms an number into the better readable double, 
	 * using dot as devisor and SI-Einheiten characters instead og the 
	 * numbers of different magnitudes
	 * @param size long
	 * @return String
	 */	
	public static String formatBytes(long size) {
		String number = ""+size;
		// dim is the count of complete three-digit groups above the lowest one; 1500000 has 7
		// digits, so dim is 2 and the unit is MB.
		int dim = (number.length() - 1) / 3;
		int div = dim*3;
		
		StringBuffer typeBuff = new StringBuffer(" Byte");
		switch(dim) {
		case 0: break;
		case 1: typeBuff.insert(1, 'K'); break;
		case 2: typeBuff.insert(1, 'M'); break;
		case 3: typeBuff.insert(1, 'G'); break;
		case 4: typeBuff.insert(1, 'T'); break;
		case 5: typeBuff.insert(1, 'P'); break;
		// Above the P range no separators are inserted and the raw digits are shown with a '_'
		// prefix.
		default:typeBuff.insert(1, '_'); div=0; break;
		}
		
		StringBuffer numBuff = new StringBuffer(number);
		//with div zero the number stays unchanged
		if(div != 0) {
			//Main point are set before the last three digits
			for(int i = number.length()-3; i > 0; i-=3 ) {
				numBuff.insert(i,Tools.SEPERATOR);
			}
			//Main point is changed to komma
			for(int i = 1; i < numBuff.length(); i++) {
				if(numBuff.charAt(i)== SEPERATOR) {
					numBuff.deleteCharAt(i);
					numBuff.insert(i, Tools.KOMMA);
					break;
				}
			}
		}
		
		return numBuff.toString() + typeBuff;
	}

	/**
	 * 
	 * @param baseValue
	 * @param tolerance
	 * @param value
	 * @return
	 */
	public static boolean within(double baseValue, double tolerance,
			double value) {
		if (tolerance < 0)
			tolerance = -1 * tolerance;

		// Both bounds are exclusive, and a negative tolerance is used as its magnitude.
		return value > (baseValue - tolerance)
				&& value < (baseValue + tolerance);
	}

	/**
	 * excelKomma
	 * 
	 * @param d
	 *            double
	 * @return String
	 */
	public static String excelKomma(double d) {
		String s = "" + d;
		s = s.replace('.', ',');
		return s;
	}

	/**
	 * javaKomma
	 * 
	 * @param d
	 *            String
	 * @return String
	 */
	public static String javaKomma(String d) {
		d = d.replace(',', '.');
		return d;
	}

	/**
	 * round
	 * 
	 * @param f
	 * @return
	 */
	public static int round(float f) {
		// Adding 0.5 and truncating rounds halves up only for non-negative values; -1.6 gives -1.
		return (int) (f + 0.5f);
	}

	/**
	 * roundUp (adds one and truncates to an integer)
	 * 
	 * @param f
	 * @return
	 */
	public static int roundUp(float f) {
		// A whole number still goes up one, so 2.0 gives 3.
		return (int) (f + 1.0f);
	}


	/**
	 * unsignedByteToInt
	 * 
	 * @param num
	 *            byte
	 * @return int
	 */
	public static int unsignedByteToInt(byte num) {
		return num & 0xFF;
	}

	/**
	 * unsignedIntToLong
	 * 
	 * @param num
	 *            int
	 * @return long
	 */
	public static long unsignedIntToLong(int num) {
		return num & 0xFFFFFFFFL;
	}

	public static void systemInfo(boolean doGarbageCollect) {
		if (doGarbageCollect) {
			Runtime.getRuntime().gc();

		}
		long freeMemH = Runtime.getRuntime().freeMemory();
		long heapSize = Runtime.getRuntime().totalMemory();
		long maxMem   = Runtime.getRuntime().maxMemory();
		long usedMem = heapSize - freeMemH;
		long freeMem = maxMem - usedMem;
		
		int cores = Runtime.getRuntime().availableProcessors();
		System.out.println("CPU cores           : "+ rightAlign(formatNumber(cores),14));
		System.out.println();
		System.out.println("Used Memory         : "+ rightAlign(formatNumber(usedMem),14));
		System.out.println("Free Memory         : "+ rightAlign(formatNumber(freeMem),14));
		System.out.println("Heap size           : "+ rightAlign(formatNumber(heapSize),14));
		System.out.println("Maximum Memory      : "+ rightAlign(formatNumber(maxMem),14));
	}

	/**
	 * Returns tge free memory on the Heap in Bytes
	 * 
	 * @param doGarbageCollect
	 * @return free Memory on the Heap
	 */
	public static long getFreeMem(boolean doGarbageCollect) {
		if (doGarbageCollect) {
			Runtime.getRuntime().gc();
		}
		long freeMemH   = Runtime.getRuntime().freeMemory();
		long heapSize     = Runtime.getRuntime().totalMemory();
		long maxMem       = Runtime.getRuntime().maxMemory();
		long usedMem    = heapSize - freeMemH;
		long freeMem    = maxMem -usedMem;
		return freeMem;
	}

	/**
	 * Reports an error if the maximum memory of the Heap is not enough to allocate size Bytes
	 * 
	 * @param size
	 * @return Freemem-1MB
	 */
	public static long testAvailableRam(long size) {
		long freeMem     = getFreeMem(true);
		// One megabyte is held back as headroom, so a request equal to all free memory fails.
		freeMem          = freeMem - (1024L*1024L);
		if(size > freeMem ) {
			throw new RuntimeException("Not enough Memory! Only " + freeMem +" available.");
		}
		return freeMem;
	}

	/**
	 * Reports an error if the maximum memory of the Heap is not enough to allocate size Bytes
	 * or if size does not fit into an Integer
	 * 
	 * @param size
	 * @return Freemem-1MB
	 */
	public static int testAvailableRamInt(long size) {
		final long freeMem = testAvailableRam(size);
		
		// The memory check runs first, so a too-large size can fail with the memory message before
		// this one.
		if(size > Integer.MAX_VALUE ) {
			throw new RuntimeException("Requested Memory too big for an Integer! Only "+Integer.MAX_VALUE+" possible.");
		}
		
		// Above Integer.MAX_VALUE the cast would wrap, so the result stops at Integer.MAX_VALUE.
		return (int)Math.min(freeMem, Integer.MAX_VALUE);
	}

	
	/** 
	 * @param fileStr
	 * @return fileContent
	 * @throws IOException
	 */
	public static byte[] readFileToArray(String fileStr) throws IOException{
		File file = new File(fileStr);
		
		long sizeL                = file.length();
		testAvailableRamInt(sizeL);
		
		
		int size = (int)sizeL;
		
		byte[] data        = new byte[size];
		// A single read call is not guaranteed to fill the whole array, so readFully reads on.
		try (FileInputStream in = new FileInputStream(file)) {
			new DataInputStream(in).readFully(data);
		}
		return data;
		}
	
	/**
	 *  get the string and left align to a given position
	 * 
	 * @param text
	 * @param space
	 * @return leftAlignedString
	 */
	public static String leftAlign(String text,int space){
		StringBuffer b = new StringBuffer(space+8);
		int spaces = space-text.length();
		b.append(text);
		for(int i = 0; i < spaces; i++){
			b.append(' ');
		}
		return b.toString();
	}
	
	public static String leftAlign(Object o,int space){
		return leftAlign(o.toString(), space);
	}
	
	/**
	 *  get the string and right align to a given position
	 * 
	 * @param text
	 * @param space
	 * @return rightAlignedString
	 */
	public static String rightAlign(String text,int space){
		StringBuffer b = new StringBuffer(space+8);
		int spaces = space-text.length();
		for(int i = 0; i < spaces; i++){
			b.append(' ');
		}
		b.append(text);
		return b.toString();
	}
	public static String rightAlign(Object v,int space){
		return rightAlign(v.toString(), space);
	}
	
	/**
	 *  gets the length of an object converted to a String.
	 * @param o
	 * @return objectsLength
	 */
	public static int getLength(Object o){
		String s = o.toString();
		return s.length();
	}
	
	
	/**
	 * gets the highest number in an array
	 * 
	 * @param numbers
	 * @return highest number
	 */
	public static long max(long []numbers){
		// Throws on an empty array, unlike max(int[]) which returns -1.
		long max = numbers[0];
		for(long i : numbers) if(i>max) max = i;
		return max;
	}
	
	/**
	 * transform an given array of numbers to an formated list with an specified length of lines
	 * and an specified tablelength
	 * 
	 * @param numbers
	 * @param lineLength
	 * @param numLength
	 */
	public static void printFormatedLong(long []numbers,int lineLength,int numLength){
		StringBuffer line = new StringBuffer(lineLength);
		for(int i = 0; i < numbers.length; i++){
			String tmp =Tools.leftAlign(numbers[i],numLength) ;
			line.append (tmp);
			// A new line begins when the next number and its ", " would pass lineLength; the last
			// number never gets a trailing comma.
			if(line.length()+numLength+2 <= lineLength && i+1 < numbers.length){
				line.append(", ");
			}
			else{
				System.out.println(line.toString());
				line.delete(0,line.length());
			}
		}
		if(line.length()>0)System.out.println(line.toString());
	}
	
	/**
	 * 
	 * @param numbers
	 * @param lineLength
	 */
	public static void printFormatedLong(long []numbers,int lineLength){
		long highestNum = max(numbers);
		int  numLength = getLength(highestNum);
		printFormatedLong(numbers, lineLength, numLength);		
	}
	
	/**
	 * transforms an given array to an formated list with a line length of 80
	 * 
	 * @param numbers
	 */
	public static void printFormatedLong(long []numbers){
		printFormatedLong(numbers,80);
	}

	
}
