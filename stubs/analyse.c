/*
 * Stand-in for the native rectification library (Analyse.dll), which can't be had: a JNI library
 * exporting Main.Tifftranslate. It reads the multi-page TIFF at the path, moves each page after the
 * first by the whole-pixel shift (searched within a quarter of the page, at most 32 pixels) that
 * best matches it to the first page (least mean squared difference over the overlap), and writes
 * the pages, same size and depth, to the path's text before its last '.' + ".rect" + ".stk" (or
 * ".STK"). Returns 0, else non-zero.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <tiffio.h>

typedef struct {
	uint32_t width, height;
	uint16_t bits, format;
	unsigned char *data;
	float *values;
} Page;

/* The value of pixel i of the page's data. */
static float pixel(const Page *p, long i) {
	if (p->bits == 8) return p->data[i];
	if (p->bits == 16) return ((uint16_t *) p->data)[i];
	if (p->format == SAMPLEFORMAT_IEEEFP) return ((float *) p->data)[i];
	return (float) ((uint32_t *) p->data)[i];
}

/* Reads every page of the TIFF into pages, counting them in count; returns 0, else non-zero. */
static int readPages(const char *path, Page **pages, int *count) {
	TIFF *tif = TIFFOpen(path, "r");
	int status = 0;
	if (!tif) return 1;
	do {
		Page *p;
		uint16_t spp = 1;
		uint32_t row;
		long i;
		*pages = realloc(*pages, (*count + 1) * sizeof(Page));
		p = &(*pages)[*count];
		memset(p, 0, sizeof *p);
		p->format = SAMPLEFORMAT_UINT;
		TIFFGetField(tif, TIFFTAG_IMAGEWIDTH, &p->width);
		TIFFGetField(tif, TIFFTAG_IMAGELENGTH, &p->height);
		TIFFGetFieldDefaulted(tif, TIFFTAG_BITSPERSAMPLE, &p->bits);
		TIFFGetFieldDefaulted(tif, TIFFTAG_SAMPLESPERPIXEL, &spp);
		TIFFGetFieldDefaulted(tif, TIFFTAG_SAMPLEFORMAT, &p->format);
		if (spp != 1 || (p->bits != 8 && p->bits != 16 && p->bits != 32)
				|| (*count > 0 && (p->width != (*pages)[0].width || p->height != (*pages)[0].height))) {
			status = 1;
			break;
		}
		(*count)++;
		p->data = malloc((size_t) p->width * p->height * (p->bits / 8));
		p->values = malloc((size_t) p->width * p->height * sizeof(float));
		for (row = 0; row < p->height && status == 0; row++) {
			if (TIFFReadScanline(tif, p->data + (size_t) row * p->width * (p->bits / 8), row, 0) < 0) status = 1;
		}
		for (i = 0; i < (long) p->width * p->height; i++) p->values[i] = pixel(p, i);
	} while (status == 0 && TIFFReadDirectory(tif));
	TIFFClose(tif);
	return status;
}

/* Finds the shift (dx, dy) for which page(x+dx, y+dy) best matches first(x, y). */
static void bestShift(const Page *first, const Page *page, int *bestX, int *bestY) {
	int w = first->width, h = first->height;
	int range = (w < h ? w : h) / 4, dx, dy, x, y;
	double best = -1;
	if (range > 32) range = 32;
	*bestX = *bestY = 0;
	for (dy = -range; dy <= range; dy++) {
		for (dx = -range; dx <= range; dx++) {
			int x0 = dx < 0 ? -dx : 0, x1 = dx > 0 ? w - dx : w;
			int y0 = dy < 0 ? -dy : 0, y1 = dy > 0 ? h - dy : h;
			double sum = 0, mean;
			for (y = y0; y < y1; y++) {
				const float *a = first->values + (long) y * w;
				const float *b = page->values + (long) (y + dy) * w + dx;
				for (x = x0; x < x1; x++) sum += (a[x] - b[x]) * (a[x] - b[x]);
			}
			mean = sum / ((double) (x1 - x0) * (y1 - y0));
			if (best < 0 || mean < best) {
				best = mean;
				*bestX = dx;
				*bestY = dy;
			}
		}
	}
}

/* Moves the page's data so that pixel (x, y) takes pixel (x+dx, y+dy); the rest becomes 0. */
static void shiftPage(Page *p, int dx, int dy) {
	int size = p->bits / 8, x, y;
	unsigned char *moved = calloc((size_t) p->width * p->height, size);
	for (y = 0; y < (int) p->height; y++) {
		for (x = 0; x < (int) p->width; x++) {
			int sx = x + dx, sy = y + dy;
			if (sx >= 0 && sy >= 0 && sx < (int) p->width && sy < (int) p->height)
				memcpy(moved + ((long) y * p->width + x) * size, p->data + ((long) sy * p->width + sx) * size, size);
		}
	}
	free(p->data);
	p->data = moved;
}

/* Writes the pages to a multi-page TIFF; returns 0, else non-zero. */
static int writePages(const char *path, Page *pages, int n) {
	TIFF *tif = TIFFOpen(path, "w");
	int k;
	uint32_t row;
	if (!tif) return 1;
	for (k = 0; k < n; k++) {
		Page *p = &pages[k];
		TIFFSetField(tif, TIFFTAG_IMAGEWIDTH, p->width);
		TIFFSetField(tif, TIFFTAG_IMAGELENGTH, p->height);
		TIFFSetField(tif, TIFFTAG_BITSPERSAMPLE, p->bits);
		TIFFSetField(tif, TIFFTAG_SAMPLESPERPIXEL, 1);
		TIFFSetField(tif, TIFFTAG_SAMPLEFORMAT, p->format);
		TIFFSetField(tif, TIFFTAG_PHOTOMETRIC, PHOTOMETRIC_MINISBLACK);
		TIFFSetField(tif, TIFFTAG_PLANARCONFIG, PLANARCONFIG_CONTIG);
		TIFFSetField(tif, TIFFTAG_ROWSPERSTRIP, p->height);
		for (row = 0; row < p->height; row++) {
			if (TIFFWriteScanline(tif, p->data + (size_t) row * p->width * (p->bits / 8), row, 0) < 0) {
				TIFFClose(tif);
				return 1;
			}
		}
		TIFFWriteDirectory(tif);
	}
	TIFFClose(tif);
	return 0;
}

JNIEXPORT jint JNICALL Java_Main_Tifftranslate(JNIEnv *env, jclass cls, jstring jpath) {
	const char *path = (*env)->GetStringUTFChars(env, jpath, NULL);
	const char *dot = strrchr(path, '.');
	Page *pages = NULL;
	int n = 0, k, dx, dy, status = readPages(path, &pages, &n);
	if (status == 0 && dot) {
		char *out = malloc(dot - path + 10);
		memcpy(out, path, dot - path);
		strcpy(out + (dot - path), strstr(path, ".stk") ? ".rect.stk" : ".rect.STK");
		for (k = 1; k < n; k++) {
			bestShift(&pages[0], &pages[k], &dx, &dy);
			shiftPage(&pages[k], dx, dy);
		}
		status = writePages(out, pages, n);
		free(out);
	} else status = 1;
	for (k = 0; k < n; k++) {
		free(pages[k].data);
		free(pages[k].values);
	}
	free(pages);
	(*env)->ReleaseStringUTFChars(env, jpath, path);
	return status;
}
