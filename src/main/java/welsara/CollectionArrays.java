/*
 * Copies a Collection into an array through its iterator instead of trusting size(), so the
 * collection may yield fewer or more elements than it reported. One overload always builds an
 * Object array. The other reuses the caller's array when it is large enough, and otherwise
 * allocates one with the same component type.
 */
package welsara;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class CollectionArrays
{
	/**
	 * Upper limit on a grown array's length, used when growing by half would pass the int range.
	 */
	private static final int MAX_ARRAY_SIZE = 2147483645;
	private static final Object[] EMPTY_ARRAY;
	private static String[] strings;

	@NotNull
	public static final Object[] toArray(@NotNull Collection collection)
	{
		Intrinsics.checkNotNullParameter(collection, strings[0]);
		int size = collection.size();
		if (size == 0)
		{
			// An empty collection returns the one shared EMPTY_ARRAY instance instead of a new
			// array each time.
			return EMPTY_ARRAY;
		}
		else
		{
			Iterator iterator = collection.iterator();
			if (!iterator.hasNext())
			{
				return EMPTY_ARRAY;
			}
			else
			{
				Object[] result = new Object[size];
				int count = 0;

				while (true)
				{
					result[count++] = iterator.next();
					if (count >= result.length)
					{
						if (!iterator.hasNext())
						{
							return result;
						}

						// The collection yielded more elements than its size: grow by half
						int newSize = count * 3 + 1 >>> 1;
						// When count*3+1 wraps past the int range, the result can be no larger
						// than count. For example, count 2147483645 wraps to 2147483640, and >>>1
						// gives 1073741820. The size is then capped at MAX_ARRAY_SIZE, or
						// OutOfMemoryError is thrown if count is already there.
						if (newSize <= count)
						{
							if (count >= MAX_ARRAY_SIZE)
							{
								throw new OutOfMemoryError();
							}

							newSize = MAX_ARRAY_SIZE;
						}

						Object[] grown = Arrays.copyOf(result, newSize);
						Intrinsics.checkNotNullExpressionValue(grown, strings[1]);
						result = grown;
					}
					else if (!iterator.hasNext())
					{
						// Fewer elements arrived than size() reported, so the array is cut to the
						// count actually read.
						Object[] trimmed = Arrays.copyOf(result, count);
						Intrinsics.checkNotNullExpressionValue(trimmed, strings[2]);
						return trimmed;
					}
				}
			}
		}
	}

	@NotNull
	public static final Object[] toArray(@NotNull Collection collection, @Nullable Object[] array)
	{
		Intrinsics.checkNotNullParameter(collection, strings[3]);
		if (array == null)
		{
			throw new NullPointerException();
		}
		else
		{
			int size = collection.size();
			if (size == 0)
			{
				if (array.length > 0)
				{
					// Nulling the slot after the last element (here slot 0) marks where the
					// collection's contents end in the caller's array.
					array[0] = null;
				}

				return array;
			}
			else
			{
				Iterator iterator = collection.iterator();
				if (!iterator.hasNext())
				{
					if (array.length > 0)
					{
						array[0] = null;
					}

					return array;
				}
				else
				{
					Object[] result;
					if (size <= array.length)
					{
						result = array;
					}
					else
					{
						// The caller's array is too small, so a new array of size() elements with
						// the same component type is created, and the caller's array is left
						// untouched.
						Object created = Array.newInstance(array.getClass().getComponentType(), size);
						if (created == null)
						{
							throw new NullPointerException(strings[4]);
						}

						result = (Object[])created;
					}

					int count = 0;

					while (true)
					{
						result[count++] = iterator.next();
						if (count >= result.length)
						{
							if (!iterator.hasNext())
							{
								return result;
							}

							// The collection yielded more elements than its size: grow by half
							int newSize = count * 3 + 1 >>> 1;
							if (newSize <= count)
							{
								if (count >= MAX_ARRAY_SIZE)
								{
									throw new OutOfMemoryError();
								}

								newSize = MAX_ARRAY_SIZE;
							}

							Object[] grown = Arrays.copyOf(result, newSize);
							Intrinsics.checkNotNullExpressionValue(grown, strings[5]);
							result = grown;
						}
						else if (!iterator.hasNext())
						{
							// The caller's array was reused and ended with spare slots, so the
							// slot after the last element is nulled and the same array is
							// returned.
							if (result == array)
							{
								array[count] = null;
								return array;
							}

							Object[] trimmed = Arrays.copyOf(result, count);
							Intrinsics.checkNotNullExpressionValue(trimmed, strings[6]);
							return trimmed;
						}
					}
				}
			}
		}
	}

	static
	{
		initStrings();
		EMPTY_ARRAY = new Object[0];
	}

	private static final void initStrings()
	{
		strings = new String[] {
			StringDecoder.decode("", -656260681),
			StringDecoder.decode("", 827601807),
			StringDecoder.decode("", -949699138),
			StringDecoder.decode("", -1653541390),
			StringDecoder.decode("", 741756698),
			StringDecoder.decode("", 662461207),
			StringDecoder.decode("", -231933716),
			StringDecoder.decode("", -1785420485)
		};
	}
}
