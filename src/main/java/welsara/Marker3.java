package welsara;

interface Marker3
	{
	}
