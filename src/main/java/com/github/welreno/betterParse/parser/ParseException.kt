package com.github.welreno.betterParse.parser

import com.github.h0tk3y.betterParse.parser.ErrorResult

/** An exception produced when the input is recognized as erroneous. */
class ParseException(errorResult: ErrorResult) : Exception("Could not parse input: $errorResult")
